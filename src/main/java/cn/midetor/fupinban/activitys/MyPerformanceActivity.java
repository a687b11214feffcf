/*
 * Lets the user filter their sales performance by start date, end date and category, and lists the
 * results returned by Helper.getMyPerformance. The date rows open a date picker and the category
 * row starts ChooseCatagoryActivity for a result. Each choice is written into a TextView, whose
 * text and tag hold the selection. The query button reads those views, shows a loading dialog and,
 * on success, refills performanceItems and notifies the adapter. The toolbar's right-hand text
 * resets the form; it is visible only after a date or category is chosen or a query returns rows,
 * until the form is reset.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.MyPerformanceRecyclerViewAdapter;
import cn.midetor.fupinban.models.ISimpleCallback;
import cn.midetor.fupinban.models.MyPerformanceItem;
import cn.midetor.fupinban.models.MyPerformanceProductItem;
import cn.midetor.fupinban.models.MyPerformanceTotalItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightText;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPerformanceActivity extends MyBaseActivity {

    @BindView(R.id.viewForQueryForm)
    View viewForQueryForm;
    @BindView(R.id.rowForSelectStartTime)
    View rowForSelectStartTime;
    @BindView(R.id.rowForSelectEndTime)
    View rowForSelectEndTime;
    @BindView(R.id.rowForSelectCategory)
    View rowForSelectCategory;
    @BindView(R.id.editTextForStartTime)
    TextView editTextForStartTime;
    @BindView(R.id.editTextForEndTime)
    TextView editTextForEndTime;
    @BindView(R.id.editTextForCategory)
    TextView editTextForCategory;
    @BindView(R.id.buttonForQuerySales)
    Button buttonForQuerySales;
    @BindView(R.id.listForQueryResult)
    RecyclerView listForQueryResult;

    /**
     * Passed to the adapter in initViews; the query callback and resetForm clear and refill this
     * same list in place, then call notifyDataSetChanged.
     */
    private List<MyPerformanceItem> performanceItems = new ArrayList<>();
    private MyPerformanceRecyclerViewAdapter adapter = null;
    /**
     * Kept as a field so the date, category and query callbacks can show the right-hand text.
     */
    private ToolbarWithLeftIconRightText toolbar = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_performance;
    }

    @Override
    protected void initToolbar() {
        toolbar = super.inflateToolbar(R.id.toolbarWithLeftIconRightText, ToolbarWithLeftIconRightText.class);
        toolbar.setTitle("我的业绩");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setToolbarRightText("重置");
        // Hidden at start; shown by the selection callbacks and by a query that returns rows, and
        // hidden again by resetForm.
        toolbar.getToolbarRightTextView().setVisibility(View.GONE);
        toolbar.setToolbarRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();

            }
        });
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MyPerformanceRecyclerViewAdapter(this, performanceItems);
        listForQueryResult.setLayoutManager(linearLayoutManager);
        listForQueryResult.setHasFixedSize(true);
        listForQueryResult.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.rowForSelectStartTime)
    public void onSelectStartTime(View view) {
        showSelectDateDialog(editTextForStartTime, new ISimpleCallback() {
            @Override
            public void OnCallback(Object sender, Object data) {
                String date = (String) data;
                editTextForStartTime.setText(date);
                // The tag keeps the chosen day so showSelectDateDialog can preselect it when the
                // picker is reopened.
                editTextForStartTime.setTag(date);
                toolbar.getToolbarRightTextView().setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.rowForSelectEndTime)
    public void onSelectEndTime(View view) {
        showSelectDateDialog(editTextForEndTime, new ISimpleCallback() {
            @Override
            public void OnCallback(Object sender, Object data) {
                String date = (String) data;
                editTextForEndTime.setText(date);
                editTextForEndTime.setTag(date);
                toolbar.getToolbarRightTextView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 查询列表
     * @param view
     */
    @OnClick(R.id.buttonForQuerySales)
    public void onQueryButtonClick(View view) {
        // The category tag is the Long id stored in onActivityResult and is sent in string form,
        // so an id of 12 becomes "12". With no category chosen the tag is null and an empty string
        // is sent.
        String category = editTextForCategory.getTag() == null ? "" : editTextForCategory.getTag().toString();
        // Dates are sent as displayed, in yyyy-MM-dd form, or as empty strings when not picked;
        // their order is not checked here.
        String startTime = editTextForStartTime.getText().toString();
        String endTime = editTextForEndTime.getText().toString();

        // The dialog is also handed to Helper.getMyPerformance, and each of the three result
        // branches below dismisses it.
        FlowerLoading loading = Helper.createLoadingDialog(this);
        loading.show();
        Helper.getMyPerformance(loading, category, startTime, endTime, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                if (restResult.getRet()) {
                    try {
                        // If the data is not a JSONArray, the cast throws, or a null array fails
                        // on length(). The catch below shows that error in an alert.
                        JSONArray jsonArray = (JSONArray)restResult.getData();
                        // Clearing first makes a new query replace the old rows; an empty array
                        // leaves the list empty and only shows a toast.
                        performanceItems.clear();
                        if (jsonArray.length() > 0) {
                            // Each array element becomes one MyPerformanceItem: its "date" string,
                            // a total parsed from "total", and a product list parsed from
                            // "products".
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jo = jsonArray.optJSONObject(i);
                                MyPerformanceItem item = new MyPerformanceItem();
                                item.setDate(jo.optString("date"));
                                MyPerformanceTotalItem totalItem = Helper.parseJson(jo.optJSONObject("total"), MyPerformanceTotalItem.class.getName());
                                item.setTotal(totalItem);
                                List<MyPerformanceProductItem> itemList = Helper.parseJson(jo.optJSONArray("products"), MyPerformanceProductItem.class.getName());
                                item.setProducts(itemList);
                                performanceItems.add(item);
                            }
                            toolbar.getToolbarRightTextView().setVisibility(View.VISIBLE);
                        } else {
                            Helper.toast("暂无数据");
                        }
                        // Notifying in both the data and the empty case keeps the list in step
                        // with the cleared results.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        DialogUtils.alert(MyPerformanceActivity.this, e.getMessage());
                    }
                    loading.dismiss();
                } else {
                    loading.dismiss();
                    DialogUtils.alert(MyPerformanceActivity.this, restResult.getMsg());
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error) {
                loading.dismiss();
                DialogUtils.requestError(MyPerformanceActivity.this, statusCode);
            }
        });

    }

    private void showSelectDateDialog(final View view, final ISimpleCallback callback) {
        // An anonymous Builder subclass lets the OK and cancel actions report back before the
        // builder's own handling runs.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                // The picked day is formatted as yyyy-MM-dd, so 5 March 2016 becomes "2016-03-05",
                // the form the query sends.
                String date = dialog.getFormattedDate(new SimpleDateFormat("yyyy-MM-dd"));
                if (callback != null) {
                    // Inside this anonymous builder, this is the builder itself, so that is the
                    // sender the callback receives.
                    callback.OnCallback(this, date);
                }
                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                Helper.toast("取消选择日期");
                super.onNegativeActionClicked(fragment);
            }
        };
        // The date text view's tag, if present, preselects that date in the picker.
        if (view.getTag() != null) {
            // Appending midnight turns a stored day such as "2016-03-05" into "2016-03-05
            // 00:00:00" for Helper.parseDateToLong.
            long currentDate = Helper.parseDateToLong(view.getTag() + " 00:00:00");
            builder.date(currentDate);
        }
        // Selectable dates run from the start of 2015 up to the moment the dialog is opened.
        long startTime = Helper.parseDateToLong("2015-01-01 00:00:00");
        builder.dateRange(startTime, new Date().getTime());
        builder.positiveAction("确定").negativeAction("取消");
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }


    @OnClick(R.id.rowForSelectCategory)
    public void onSelectCategory(View view) {
        Intent intent = new Intent(this, ChooseCatagoryActivity.class);
        intent.setAction(Constants.INTENT_ACTION_SELECT_CATEGORY);
        // Request code 1 is the one onActivityResult accepts.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    // A missing id defaults to 0, which is then stored as the tag and sent as "0"
                    // by the query.
                    long selectedId = data.getLongExtra("selectedId", 0);
                    String selectedName = data.getStringExtra("selectedName");
                    editTextForCategory.setText(selectedName);
                    editTextForCategory.setTag(selectedId);
                    toolbar.getToolbarRightTextView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears the date and category texts, their tags and the results, and hides the reset text.
     */
    private void resetForm() {
        editTextForStartTime.setText("");
        editTextForStartTime.setTag(null);
        editTextForCategory.setText("");
        editTextForCategory.setTag(null);
        editTextForEndTime.setText("");
        editTextForEndTime.setTag(null);
        toolbar.getToolbarRightTextView().setVisibility(View.GONE);

        // The results are cleared along with the filters, so the list no longer shows rows for
        // criteria that have just been removed.
        performanceItems.clear();
        adapter.notifyDataSetChanged();
    }
}
