/*
 * Lets a user publish a product by picking a category, entering a quantity, seeing the total and
 * confirming. Picking a category starts ChooseCatagoryActivity with request code 1. Its result
 * stores the chosen id as the category name's tag, enables the quantity field and fetches the
 * product info that supplies price, unit and image. The quantity handler multiplies quantity by
 * that price to show the total. The post button checks tag, productInfo and quantity before a
 * confirm dialog leads to publish, which sends id, quantity and price id and opens
 * MyPublishActivity on success.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.ProductInfo;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.utils.ImageUtils;

import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import org.json.JSONObject;

public class PublishProductActivity extends MyBaseActivity {
    @BindView(R.id.imageViewForCategoryImage)
    ImageView imageViewForCategoryImage;
    @BindView(R.id.textViewForCategoryName)
    TextView textViewForCategoryName;
    @BindView(R.id.textViewForProductUnitValue)
    TextView textViewForProductUnitValue;
    @BindView(R.id.textViewForProductUnit)
    TextView textViewForProductUnit;
    @BindView(R.id.editTextForProductNum)
    EditText editTextForProductNum;
    @BindView(R.id.textViewForProductTotalPrice)
    TextView textViewForProductTotalPrice;
    @BindView(R.id.textViewForProductPrice)
    TextView textViewForProductPrice;
    @BindView(R.id.buttonForPostProduct)
    Button buttonForPostProduct;
    @BindView(R.id.viewForSelectCategoryContainer)
    View viewForSelectCategoryContainer;

    /**
     * Null until a getProductInfo request for the current category succeeds, and reset to null on
     * each new selection; both the quantity handler and the post button check it.
     */
    ProductInfo productInfo = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_publish_product;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbarWithLeftIcon = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbarWithLeftIcon.setTitle("发布农产品");
        toolbarWithLeftIcon.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishProductActivity.this.finish();
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.viewForSelectCategoryContainer)
    public void onViewForSelectCategoryContainerClick(View view) {
        Intent intent = new Intent(this, ChooseCatagoryActivity.class);
        // Request code 1 is the only case onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.buttonForPostProduct)
    public void onButtonForPostProductClick(View view) {
        // The tag holds the selected category id and stays null until onActivityResult sets it, so
        // a null tag means no category was picked.
        if (textViewForCategoryName.getTag() == null) {
            Helper.toast("您还没有选择产品类别！");
        } else if (productInfo == null) {
            Helper.toast("产品价格还没有获取到，请稍候或重新选择产品！");
        } else if (TextUtils.isEmpty(editTextForProductNum.getText())) {
            editTextForProductNum.setError("您还没有输入产品数量！");
            editTextForProductNum.requestFocus();
        } else {
            // publish runs from the dialog's confirm callback, not directly from the click.
            DialogUtils.confirm(this, "确认发布信息是否填写正确？", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    publish();

                }
            });
        }

    }

    private void publish() {
        // The loading dialog is shown here and dismissed in every branch of the handler below.
        final FlowerLoading loading = Helper.createLoadingDialog(PublishProductActivity.this);
        loading.show();
        // The tag was set from a long, so it holds a Long that this cast unboxes.
        long productId = (long) textViewForCategoryName.getTag();
        // The number field takes at most nine digits, so the text is a whole number in int range.
        Integer productNums = Integer.valueOf(editTextForProductNum.getText().toString());
        // The post button is refused until the product info request succeeds.
        int priceId = productInfo.getPriceId();
        Helper.publishProduct(loading, productId, productNums, priceId, new HttpRequestClient.NetHandler() {

            @Override
            public void onSuccess(RestResult restResult) {
                // When ret is false the server refused the request; its message is shown and the
                // user stays on the form.
                if (restResult.getRet()) {
                    loading.dismiss();
                    // The form closes and MyPublishActivity is opened in its place.
                    PublishProductActivity.this.finish();
                    PublishProductActivity.this.startActivity(new Intent(PublishProductActivity.this, MyPublishActivity.class));
                } else {
                    loading.dismiss();
                    Helper.toast(restResult.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                DialogUtils.requestError(PublishProductActivity.this, statusCode);
            }
        });
    }

    @OnTextChanged(value = R.id.editTextForProductNum, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEditTextForProductNumTextChanged(CharSequence s, int start, int before, int count) {
        // without loaded product info there is no price to multiply
        if (TextUtils.isEmpty(editTextForProductNum.getText()) || productInfo == null) {
            textViewForProductTotalPrice.setText("0.00");
        } else {
            // The number field takes digits only, at most nine, so this fits an int.
            Integer productNums = Integer.valueOf(editTextForProductNum.getText().toString());
            // Digits alone can still make zero, as with "0" or "00", and that case is refused
            // here.
            if (productNums <= 0) {
                editTextForProductNum.setError("数量必须大于0");
                textViewForProductTotalPrice.setText("0.00");
            } else {
                // Concatenating with "" uses Java's default number text, so the total is not
                // padded to two decimals like the "0.00" placeholders.
                textViewForProductTotalPrice.setText("" + (productNums * productInfo.getPrice()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous category, tag and productInfo untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // If the id extra is missing, the id falls back to 0.
                        long selectedId = data.getLongExtra("selectedId", 0);
                        String selectedName = data.getStringExtra("selectedName");

                        textViewForCategoryName.setText(selectedName);
                        textViewForCategoryName.setTag(selectedId);

                        // Quantity entry becomes possible once a category is chosen.
                        editTextForProductNum.setEnabled(true);

                        // The tag is set before this request finishes; until it succeeds,
                        // productInfo stays null and posting is refused.
                        productInfo = null;
                        Helper.getProductInfo(selectedId, new HttpRequestClient.NetHandler() {
                            @Override
                            public void onSuccess(RestResult restResult) {
                                if (restResult.getRet()) {
                                    // This local data shadows the Intent parameter of the same
                                    // name.
                                    JSONObject data = (JSONObject) restResult.getData();
                                    // Assigning productInfo here is what unlocks the total price
                                    // and the post button.
                                    productInfo = Helper.parseJson(data, ProductInfo.class.getName());

                                    ImageUtils.show(imageViewForCategoryImage, productInfo.getImagesurl(), R.drawable.icon_default_cat_img);
                                    // code to get and init texts
                                    setUnitNameAndPrice(true, productInfo.getUnitname(), productInfo.getPrice() + "");
                                } else {
                                    DialogUtils.alert(PublishProductActivity.this, restResult.getMsg());
                                    // On a refused lookup the unit labels and price fall back to
                                    // placeholders, and productInfo stays null, so posting is
                                    // still refused.
                                    setUnitNameAndPrice(false, "", "0.00");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Throwable throwable) {
                                DialogUtils.requestError(PublishProductActivity.this, statusCode);
                                setUnitNameAndPrice(false, "", "0.00");
                            }
                        });

                    }
                    break;
            }
        }
    }

    /**
     * Fills the unit and price labels. When isSuc is false the labels show placeholders; price is
     * shown either way.
     */
    private void setUnitNameAndPrice(boolean isSuc, String unitName, String price) {
        if (isSuc) {
            String unitNameValue = unitName;
            // The value label takes the part after the first slash: "a/b" gives "b", and "a/b/c"
            // also gives "b". For "a/", split drops the trailing empty string, so index 1 is out
            // of range and the catch keeps the whole name.
            if (unitName.contains("/")) {
                try {
                    unitNameValue = unitName.split("/")[1];
                } catch (Exception e) {
                }
            }
            textViewForProductUnitValue.setText("单位：" + unitNameValue);
            textViewForProductUnit.setText(unitName);

        } else {
            textViewForProductUnitValue.setText("单位");
            textViewForProductUnit.setText("单位");
        }

        textViewForProductPrice.setText(price);
    }
}
