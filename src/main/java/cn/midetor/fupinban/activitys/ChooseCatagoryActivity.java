/*
 * Lets the user pick a category, or a product inside a category, and returns the pick to the
 * calling activity as selectedId and selectedName extras with RESULT_OK. On start one request
 * fills the left radio group with parent categories and the flow layout with sub-category tiles.
 * Checking another parent reloads the tiles, and typing in the search box replaces them with
 * search matches. The intent action, read once in initDatas, decides whether tapping a tile
 * returns the category directly or first fetches that category's products and offers them in an
 * action sheet. Every network reply arrives through a NetHandler callback that redraws the shared
 * flow layout and tip text.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.CategoryItem;
import cn.midetor.fupinban.models.Product;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.liangfeizc.flowlayout.FlowLayout;
import com.garmevik.actionsheetdialog.ActionSheetDialog;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.utils.DensityUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseCatagoryActivity extends MyBaseActivity {

    @BindView(R.id.editTextForSearchCategory)
    EditText editTextForSearchCategory;
    @BindView(R.id.textViewForCategoryTip)
    TextView textViewForCategoryTip;
    @BindView(R.id.flowLayoutForCategoryList)
    FlowLayout flowLayoutForCategoryList;
    @BindView(R.id.radioGroupForCatagorys)
    RadioGroup radioGroupForCatagorys;

    /**
     * False when the starting intent's action is INTENT_ACTION_SELECT_CATEGORY, so a tile tap
     * returns the category itself; any other action, including none, sets it true and a tap leads
     * to a product choice instead.
     */
    private boolean returnProduct = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_choose_catagory;
    }

    @Override
    protected void initToolbar() {
        // The back icon finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and no extras.
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("选择品类");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        Intent preIntent = getIntent();
        String action = preIntent.getAction();
        // equals is called on the constant, so an intent with no action gives false here rather
        // than a NullPointerException.
        if (Constants.INTENT_ACTION_SELECT_CATEGORY.equals(action)) {
            returnProduct = false;
        } else {
            returnProduct = true;
        }

        // Starts the only initial load; the radio group and tiles stay empty until its reply
        // arrives.
        renderAllCategorys();
    }

    /**
     * Shared click handler for every tile that addItemToFlowLayout adds, each of which carries its
     * CategoryItem as the view tag.
     */
    private View.OnClickListener onSelectedItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() == null) {
                Helper.toast("Tag为NULL！");
            } else {
                final CategoryItem item = (CategoryItem) v.getTag();

                if (!returnProduct) {
                    setSelectResult(item);
                } else {
                    // The loading dialog is dismissed on every outcome below: inside
                    // popupProductsNameSelectorDialog on success, or directly on a false ret, a
                    // parse exception or a request failure.
                    final FlowerLoading loading = Helper.createLoadingDialog(ChooseCatagoryActivity.this);
                    loading.show();

                    Helper.getProductsByCategoryId(item.getId(), new HttpRequestClient.NetHandler() {
                        @Override
                        public void onSuccess(RestResult restResult) {
                            try {
                                if (restResult.getRet()) {
                                    // If the reply's data is not a JSONArray the cast throws
                                    // ClassCastException, which the catch turns into an alert with
                                    // the exception message.
                                    JSONArray jsonArray = (JSONArray) restResult.getData();

                                    List<Product> products = Helper.parseJson(jsonArray, Product.class.getName());

                                    popupProductsNameSelectorDialog(loading, products);
                                } else {
                                    loading.dismiss();
                                    DialogUtils.alert(ChooseCatagoryActivity.this, restResult.getMsg());
                                }
                            } catch (Exception ex) {
                                loading.dismiss();
                                ex.printStackTrace();
                                DialogUtils.alert(ChooseCatagoryActivity.this, ex.getMessage());
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Throwable throwable) {
                            loading.dismiss();
                            DialogUtils.requestError(ChooseCatagoryActivity.this, statusCode);
                        }
                    });
                }
            }
        }
    };

    /**
     * Fires on every keystroke and issues a new search request each time. A reply is applied only
     * while the box still holds the text it answers, so a slow earlier reply cannot overwrite a
     * newer one or refill the tiles after the box was cleared.
     */
    @OnTextChanged(value = R.id.editTextForSearchCategory, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onSearchTextChanged(final CharSequence s, int start, int before, int count) {
        // Clearing the box removes the search tiles and reloads the sub-categories of the checked
        // parent.
        if (TextUtils.isEmpty(s)) {
            textViewForCategoryTip.setVisibility(View.GONE);
            // Tiles are cleared at once so search results do not stay on screen while the
            // sub-category reload is in flight.
            flowLayoutForCategoryList.removeAllViews();
            if (radioGroupForCatagorys.getCheckedRadioButtonId() != View.NO_ID)
                getCategorysById(radioGroupForCatagorys.getCheckedRadioButtonId());
        } else {
            textViewForCategoryTip.setVisibility(View.VISIBLE);
            // The tip echoes the current query, e.g. typing 茶 shows 搜索：“茶”, and is replaced by a
            // no-match message if the server finds nothing.
            textViewForCategoryTip.setText("搜索：“" + s + "”");

            // Captured for this keystroke so the reply can be compared with the box's text when it
            // arrives.
            final String keywords = s.toString();
            Helper.searchCategory(keywords, new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    if (!keywords.equals(editTextForSearchCategory.getText().toString()))
                        return;
                    try {
                        if (restResult.getRet()) {
                            JSONArray jsonArray = (JSONArray) restResult.getData();

                            List<CategoryItem> items = Helper.parseJson(jsonArray, CategoryItem.class.getName());
                            addItemToFlowLayout(items);
                        } else {
                            // The box still holds the searched text here.
                            textViewForCategoryTip.setText("暂无名称为“" + s + "”的分类");
                            // Passing null clears the tiles without adding any.
                            addItemToFlowLayout(null);
                        }
                    } catch (Exception ex) {
                        // A parse error is only logged; addItemToFlowLayout is not reached, so the
                        // tiles from before this reply stay.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    DialogUtils.requestError(ChooseCatagoryActivity.this, statusCode);
                }
            });
        }
    }

    /**
     * Shows the products of the chosen category as an action sheet. The sheet is not cancelable
     * by back or an outside touch, so the user picks one item or taps its 取消 row, which is all
     * it shows for an empty list.
     */
    private void popupProductsNameSelectorDialog(final FlowerLoading loading, final List<Product> products) {
        final String[] data = new String[products.size()];
        for (int i = 0; i < products.size(); i++) {
            data[i] = products.get(i).getName();
        }


        // The loading dialog is closed before the sheet is built and shown, so the two dialogs are
        // not on screen together.
        loading.dismiss();

        final ActionSheetDialog sheetDialog = new ActionSheetDialog(ChooseCatagoryActivity.this).builder().setTitle("请选择产品")
                .setCancelable(false).setCanceledOnTouchOutside(false);

        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sheetDialog.dismiss();

                // sheet item indices start at 1
                Product item = products.get(which - 1);
                setSelectResult(item);
            }
        };

        // Rows are added in list order, so the listener's 1-based which maps straight back to the
        // list: tapping the third row gives which 3 and products.get(2).
        for (Product product : products) {
            sheetDialog.addSheetItem(product.getName(), ActionSheetDialog.SheetItemColor.Blue, listener);
        }

        sheetDialog.show();
    }

    /**
     * Product-mode result, sent under the same two extra keys as the category overload.
     */
    private void setSelectResult(Product item) {
        Intent retData = new Intent();

        retData.putExtra("selectedId", item.getId());
        retData.putExtra("selectedName", item.getName());

        setResult(RESULT_OK, retData);
        finish();
    }

    /**
     * Category-mode result; finish hands control back to the caller with RESULT_OK and these
     * extras.
     */
    private void setSelectResult(CategoryItem item) {
        Intent retData = new Intent();

        retData.putExtra("selectedId", item.getId());
        retData.putExtra("selectedName", item.getName());

        setResult(RESULT_OK, retData);
        finish();
    }

    /**
     * Splits the flow layout's current width into three equal tile widths after setting aside two
     * 10dp gaps; for a 1080px layout where 10dp is 30px, (1080 - 60) / 3 = 340px. Integer division
     * drops any remainder.
     */
    private int getItemWidth() {
        return (flowLayoutForCategoryList.getWidth() - DensityUtil.dip2px(this, 10) * 2) / 3;
    }

    /**
     * Builds one tile: 28dp high, a third-of-row width from getItemWidth, centred 15sp text on the
     * selector_rect_border background.
     */
    private TextView createFlowLayoutItem(String text) {
        TextView textView = new TextView(this);
        textView.setHeight(DensityUtil.dip2px(this, 28));
        textView.setWidth(getItemWidth());
        textView.setBackgroundResource(R.drawable.selector_rect_border);
        textView.setTextColor(getResources().getColor(R.color.app_common_font));
        textView.setTextSize(15f);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    /**
     * Replaces every tile with one per item, each tagged with its CategoryItem and wired to
     * onSelectedItem; a null or empty list leaves the layout empty.
     */
    private void addItemToFlowLayout(List<CategoryItem> items) {
        flowLayoutForCategoryList.removeAllViews();

        if (items != null) {
            for (CategoryItem item : items) {
                TextView textView = createFlowLayoutItem(item.getName());
                textView.setTag(item);
                textView.setOnClickListener(onSelectedItem);
                flowLayoutForCategoryList.addView(textView);
            }
        }
    }

    /**
     * Inflated without a parent, so the XML root's layout params are not applied; the explicit
     * MATCH_PARENT by 40dp params below supply them.
     */
    private RadioButton createCategoryItem(CategoryItem item) {
        RadioButton view = (RadioButton) getLayoutInflater().inflate(
                R.layout.view_parent_category_item, null);
        view.setText(item.getName());
        view.setTag(item);
        // The button's view id is the category id narrowed to int, so the checked id that the
        // listener passes to getCategorysById names the parent category.
        view.setId((int) item.getId());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 40));
        view.setLayoutParams(params);

        return view;
    }

    private void renderLeftCategorys(List<CategoryItem> items) {
        for (CategoryItem item : items) {
            RadioButton button = createCategoryItem(item);
            radioGroupForCatagorys.addView(button);
        }

        if (radioGroupForCatagorys.getChildCount() > 0) {
            // The first button is checked before the listener is attached, so this initial check
            // sends no request; the first tiles come from the ret array in renderAllCategorys.
            radioGroupForCatagorys.check(radioGroupForCatagorys.getChildAt(0).getId());
        }

        // From here on, each change of checked parent triggers a sub-category load.
        radioGroupForCatagorys.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getCategorysById(checkedId);
            }
        });
    }

    /**
     * Loads the whole start-up state in one request: the data object's list array fills the parent
     * radio group and its ret array fills the tiles.
     */
    private void renderAllCategorys() {
        Helper.getAllCategorys(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                try {
                    if (restResult.getRet()) {
                        textViewForCategoryTip.setVisibility(View.GONE);
                        JSONObject object = (JSONObject) restResult.getData();
                        // getJSONArray throws if list or ret is missing; the catch only logs, so
                        // whatever was not yet rendered stays empty.
                        JSONArray jsonArray = object.getJSONArray("list");

                        List<CategoryItem> items = Helper.parseJson(jsonArray, CategoryItem.class.getName());
                        renderLeftCategorys(items);

                        JSONArray subJsonArray = object.getJSONArray("ret");
                        List<CategoryItem> subItems = Helper.parseJson(subJsonArray, CategoryItem.class.getName());
                        addItemToFlowLayout(subItems);
                    } else {
                        textViewForCategoryTip.setVisibility(View.VISIBLE);
                        textViewForCategoryTip.setText("暂无分类");
                        addItemToFlowLayout(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                DialogUtils.requestError(ChooseCatagoryActivity.this, statusCode);
            }
        });
    }

    /**
     * Fetches the sub-categories of the given parent id and redraws the tiles; called from the
     * radio listener and when the search box is cleared.
     */
    private void getCategorysById(long id) {
        Helper.getCategoryById(id, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                try {
                    if (restResult.getRet()) {
                        JSONArray subJsonArray = (JSONArray) restResult.getData();
                        List<CategoryItem> subItems = Helper.parseJson(subJsonArray, CategoryItem.class.getName());
                        addItemToFlowLayout(subItems);
                        // The tip is hidden after the tiles are drawn, which also removes any
                        // no-match text left from an earlier reply.
                        textViewForCategoryTip.setVisibility(View.GONE);
                    } else {
                        textViewForCategoryTip.setVisibility(View.VISIBLE);
                        textViewForCategoryTip.setText("暂无子分类");
                        addItemToFlowLayout(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                DialogUtils.requestError(ChooseCatagoryActivity.this, statusCode);
            }
        });
    }
}
