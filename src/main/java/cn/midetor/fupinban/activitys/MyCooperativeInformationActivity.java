/*
 * Shows a cooperative's profile in five setting rows and lets three of them (contact person,
 * products, scope) be edited one at a time. initDatas fetches the record through
 * Helper.getUserInfo behind a loading dialog and fills the rows. The toolbar's right text toggles
 * canEdit, which both gates row clicks and shows arrows on the editable rows. A click on an
 * editable row opens a text dialog chosen by the row's tag. A confirmed value goes to update,
 * which sends it and, on success, leaves edit mode and reloads the rows through initDatas.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.MyInformation;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightText;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.alertdialogpro.AlertDialogPro;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.views.SettingItem;

import org.json.JSONObject;

public class MyCooperativeInformationActivity extends MyBaseActivity {

    /**
     * Only the contact, product and scope rows take clicks; the name and address rows are display
     * only.
     */
    @BindView(R.id.cooperativeItemName) SettingItem cooperativeItemName;
    @BindView(R.id.cooperativeItemLinkMan) SettingItem cooperativeItemLinkMan;
    @BindView(R.id.cooperativeItemAddress) SettingItem cooperativeItemAddress;
    @BindView(R.id.cooperativeItemProductRange) SettingItem cooperativeItemProductRange;
    @BindView(R.id.cooperativeItemScope) SettingItem cooperativeItemScope;

    /**
     * Kept so the toggle listener and a successful update can read and reset the right-hand label.
     */
    private ToolbarWithLeftIconRightText toolbar = null;
    /**
     * Edit-mode flag: false at start, set by pressing 修改, cleared by 取消 or by a successful update;
     * onCooperativeItemClick ignores every click while it is false.
     */
    private boolean canEdit = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_cooperative_information;
    }

    @Override
    protected void initToolbar() {
        // Must run before the listeners below, since all of them reach the toolbar through this
        // field.
        this.toolbar = super.inflateToolbar(R.id.toolbarWithLeftIconRightText, ToolbarWithLeftIconRightText.class);
        this.toolbar.setTitle("我的信息");
        this.toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCooperativeInformationActivity.this.finish();
            }
        });
        this.toolbar.setToolbarRightText("修改");
        this.toolbar.setToolbarRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode state: 修改 means not editing, so a press enters
                // edit mode and relabels to 取消, while any other label leaves edit mode.
                if (MyCooperativeInformationActivity.this.toolbar.getToolbarRightTextView().getText().equals("修改")) {
                    MyCooperativeInformationActivity.this.toolbar.setToolbarRightText("取消");
                    MyCooperativeInformationActivity.this.canEdit = true;
                } else {
                    MyCooperativeInformationActivity.this.toolbar.setToolbarRightText("修改");
                    MyCooperativeInformationActivity.this.canEdit = false;
                }
                // Arrows mark the three editable rows only while canEdit is true; the name and
                // address rows never get one.
                MyCooperativeInformationActivity.this.cooperativeItemLinkMan.setHasRightArrow(MyCooperativeInformationActivity.this.canEdit);
                MyCooperativeInformationActivity.this.cooperativeItemProductRange.setHasRightArrow(MyCooperativeInformationActivity.this.canEdit);
                MyCooperativeInformationActivity.this.cooperativeItemScope.setHasRightArrow(MyCooperativeInformationActivity.this.canEdit);
            }
        });
    }

    @Override
    protected void initDatas() {
        // Shown before the request and dismissed in every branch of both callbacks.
        final FlowerLoading loading = Helper.createLoadingDialog(this);
        loading.show();
        Helper.getUserInfo(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // A false getRet means the server answered but refused, so its message is shown
                // and the rows stay as they were.
                if (restResult.getRet()) {
                    // The cast assumes a successful result always carries a JSON object.
                    JSONObject jsonObject = (JSONObject) restResult.getData();
                    MyInformation cooperativeModel = Helper.parseJson(jsonObject, MyInformation.class.getName());
                    MyCooperativeInformationActivity.this.cooperativeItemName.setDataValue(cooperativeModel.getName());
                    // The contact row shows realName, while name goes to the name row.
                    MyCooperativeInformationActivity.this.cooperativeItemLinkMan.setDataValue(cooperativeModel.getRealName());
                    MyCooperativeInformationActivity.this.cooperativeItemAddress.setDataValue(cooperativeModel.getAddress());
                    MyCooperativeInformationActivity.this.cooperativeItemProductRange.setDataValue(cooperativeModel.getProducts());
                    MyCooperativeInformationActivity.this.cooperativeItemScope.setDataValue(cooperativeModel.getScope());
                    loading.dismiss();
                } else {
                    loading.dismiss();
                    DialogUtils.alert(MyCooperativeInformationActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                // Transport-level failure: the HTTP status code is handed to the shared error
                // dialog.
                DialogUtils.requestError(MyCooperativeInformationActivity.this, statusCode);
            }
        });
    }

    /**
     * One handler serves all three rows; Butter Knife passes the clicked view already cast to
     * SettingItem.
     */
    @OnClick({R.id.cooperativeItemLinkMan, R.id.cooperativeItemProductRange, R.id.cooperativeItemScope})
    public void onCooperativeItemClick(SettingItem item) {
        // A row with no tag is ignored even in edit mode, because the tag decides which field is
        // edited.
        if (this.canEdit && item.getTag() != null) {
            updateInformation(item);
        }
    }

    private void updateInformation(SettingItem item) {
        // Repeats the null-tag check so the method also returns early when called apart from the
        // click handler.
        if (item.getTag() == null)
            return;
        // Reuses the telephone-change dialog layout for all three text fields; only its EditText
        // is used.
        View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_change_telephone, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editTextForModifyTelephone);
        String dialogTitle;
        String dialogMessage;
        final String tag = item.getTag().toString();
        // The tag picks the dialog title and hint, so "modifyScope" gives the title 修改合作社规模; an
        // unknown tag returns before any dialog is built.
        switch (tag) {
            case "modifyLinkMan":
                dialogTitle = "修改负责人";
                dialogMessage = "请输入负责人姓名";
                break;
            case "modifyProductRange":
                dialogTitle = "修改涉农产品";
                dialogMessage = "请输入涉农产品";
                break;
            case "modifyScope":
                dialogTitle = "修改合作社规模";
                dialogMessage = "请输入合作社规模";
                break;
            default:
                return;
        }

        // Caps typed or pasted input at 100 characters and makes the field plain text.
        int maxLength = 100;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(dialogMessage);
        // Prefilled with the row's current value so the user edits it rather than retyping it.
        editText.setText(item.getDataValue());
        // Not cancelable, so the dialog closes only through its buttons.
        new AlertDialogPro.Builder(this).setIcon(R.drawable.ic_launcher)
                .setTitle(dialogTitle).setView(dialogView)
                .setCancelable(false).setPositiveButton("修改",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input sends nothing; the toast repeats the hint, for example
                        // 请输入合作社规模.
                        if (TextUtils.isEmpty(editText.getText())) {
                            Helper.toast(editText.getHint().toString());
                        } else {
                            // The final tag captured above tells update which field the value
                            // belongs to.
                            MyCooperativeInformationActivity.this.update(tag, editText.getText().toString());
                        }
                    }
                }).setNeutralButton(R.string.dialog_cancel, null).show();
    }

    /**
     * Maps the tag to one of three request fields, leaves the other two as empty strings and sends
     * all three. For example, tag "modifyScope" with value "50" sends linkMan "", productRange "",
     * scope "50".
     */
    private void update(String tag, String value) {
        final FlowerLoading loading = Helper.createLoadingDialog(this);
        loading.show();
        String linkMan = "";
        String productRange = "";
        String scope = "";
        switch (tag) {
            case "modifyLinkMan":
                linkMan = value;
                break;
            case "modifyProductRange":
                productRange = value;
                break;
            case "modifyScope":
                scope = value;
                break;
            // An unknown tag sends all three fields empty.
            default:
                break;
        }
        Helper.updateCooperativeUserInfo(loading, linkMan, productRange, scope, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // Dismissed first so both the success and refusal branches close it.
                loading.dismiss();
                if (restResult.getRet()) {
                    // Success resets edit mode just as 取消 does, then reloads every row from the
                    // server; initDatas shows its own loading dialog.
                    MyCooperativeInformationActivity.this.toolbar.setToolbarRightText("修改");
                    MyCooperativeInformationActivity.this.canEdit = false;
                    MyCooperativeInformationActivity.this.cooperativeItemLinkMan.setHasRightArrow(canEdit);
                    MyCooperativeInformationActivity.this.cooperativeItemProductRange.setHasRightArrow(canEdit);
                    MyCooperativeInformationActivity.this.cooperativeItemScope.setHasRightArrow(canEdit);
                    MyCooperativeInformationActivity.this.initDatas();
                } else {
                    // On refusal, edit mode stays on so the user can retry.
                    DialogUtils.alert(MyCooperativeInformationActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                DialogUtils.requestError(MyCooperativeInformationActivity.this, statusCode);
            }
        });
    }
}
