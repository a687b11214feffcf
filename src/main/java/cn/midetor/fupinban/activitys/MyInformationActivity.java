/*
 * Shows the user's name, address, phone and poor-household status, and lets the phone and status
 * be edited. initDatas fetches the record and fills the rows, showing the placeholder 添加 in a
 * highlight color when no phone is stored. The toolbar's right text toggles canEdit, which gates
 * row clicks and shows arrows. The phone row opens a validated input dialog and the status row
 * opens an action sheet. Both paths end in updateInformation(String, boolean), which always sends
 * phone and status together and, on success, leaves edit mode and reloads.
 */
package cn.midetor.fupinban.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.garmevik.actionsheetdialog.ActionSheetDialog;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.utils.ValidatorUtils;
import com.garmevik.mframework.views.SettingItem;

import org.json.JSONObject;

/**
 * 我的信息页面
 */
public class MyInformationActivity extends MyBaseActivity {

    /**
     * Only the phone and status rows take clicks; name and address are display only.
     */
    @BindView(R.id.myInformationItemName) SettingItem myInformationItemName;
    @BindView(R.id.myInformationItemAddress) SettingItem myInformationItemAddress;
    @BindView(R.id.myInformationItemPhone) SettingItem myInformationItemPhone;
    @BindView(R.id.myInformationItemIsPool) SettingItem myInformationItemIsPool;
    /**
     * Edit-mode flag: set by pressing 修改, cleared by 取消 or a successful update; clicks are ignored
     * while it is false.
     */
    private boolean canEdit = false;
    private ToolbarWithLeftIconRightText toolbar = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void initToolbar() {
        this.toolbar = super.inflateToolbar(R.id.toolbarWithLeftIconRightText, ToolbarWithLeftIconRightText.class);
        this.toolbar.setTitle("我的信息");
        this.toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInformationActivity.this.finish();
            }
        });
        this.toolbar.setToolbarRightText("修改");
        this.toolbar.setToolbarRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode state: 修改 means not editing, so a press enters
                // edit mode and relabels to 取消.
                if (MyInformationActivity.this.toolbar.getToolbarRightTextView().getText().equals("修改")) {
                    MyInformationActivity.this.toolbar.setToolbarRightText("取消");
                    MyInformationActivity.this.canEdit = true;
                } else {
                    MyInformationActivity.this.toolbar.setToolbarRightText("修改");
                    MyInformationActivity.this.canEdit = false;
                }
                // Arrows appear on the two editable rows only while in edit mode.
                MyInformationActivity.this.myInformationItemPhone.setHasRightArrow(MyInformationActivity.this.canEdit);
                MyInformationActivity.this.myInformationItemIsPool.setHasRightArrow(MyInformationActivity.this.canEdit);
            }
        });
    }

    @Override
    protected void initDatas() {
        final FlowerLoading loading = Helper.createLoadingDialog(this);
        loading.show();
        Helper.getUserInfo(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                if (restResult.getRet()) {
                    JSONObject jsonObject = (JSONObject) restResult.getData();
                    MyInformation myInformationModel = Helper.parseJson(jsonObject, MyInformation.class.getName());
                    MyInformationActivity.this.myInformationItemName.setDataValue(myInformationModel.getName());
                    MyInformationActivity.this.myInformationItemAddress.setDataValue(myInformationModel.getAddress());
                    MyInformationActivity.this.myInformationItemPhone.setDataValue(myInformationModel.getPhone());
                    // The boolean is shown as 是 or 否, and both edit paths read this text back to
                    // recover it, so the row must hold exactly one of these two strings.
                    MyInformationActivity.this.myInformationItemIsPool.setDataValue(myInformationModel.getIsPoor() ? "是" : "否");
                    // A null or empty phone is shown as 添加 in the app's base color; the phone
                    // dialog and the status sheet both test for this exact placeholder.
                    if (TextUtils.isEmpty(myInformationModel.getPhone())) {
                        MyInformationActivity.this.myInformationItemPhone.setDataValue("添加");
                        MyInformationActivity.this.myInformationItemPhone.setDataValueTextColor(MyInformationActivity.this.getResources().getColor(R.color.app_base_color));
                    } else {
                        // A stored number is drawn in a fixed gray.
                        MyInformationActivity.this.myInformationItemPhone.setDataValueTextColor(Color.parseColor("#919191"));
                    }
                    loading.dismiss();
                } else {
                    loading.dismiss();
                    DialogUtils.alert(MyInformationActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                DialogUtils.requestError(MyInformationActivity.this, statusCode);
            }
        });
    }

    /**
     * One handler serves both editable rows; the row's tag decides which editor opens.
     */
    @OnClick({R.id.myInformationItemPhone, R.id.myInformationItemIsPool})
    public void onMyInformationItemClick(SettingItem item) {
        if (this.canEdit && item.getTag() != null) {
            updateInformation(item);
        }
    }

    private void updateInformation(final SettingItem item) {
        if (item.getTag() == null)
            return;
        final String tag = item.getTag().toString();
        switch (tag) {
            case "modifyTelephone":
                View dialogView = getLayoutInflater().inflate(R.layout.view_dialog_change_telephone, null);
                final EditText editText = (EditText) dialogView.findViewById(R.id.editTextForModifyTelephone);
                String dialogTitle;
                // The placeholder selects the add title with an empty field; otherwise the modify
                // title is used with the current number prefilled.
                if (item.getDataValue().equals("添加")) {
                    dialogTitle = "添加电话号码";
                } else {
                    dialogTitle = "修改电话号码";
                    editText.setText(item.getDataValue());
                }
                // The positive button gets no listener here; its handler is attached after show.
                final AlertDialog dialog = new AlertDialogPro.Builder(this).setIcon(R.drawable.ic_launcher)
                        .setTitle(dialogTitle).setView(dialogView)
                        .setCancelable(false).setPositiveButton("修改", null).setNeutralButton(R.string.dialog_cancel, null).show();
                // Attaching the listener to the shown dialog's button keeps the dialog open while
                // the input fails the checks; it closes only through the dismiss call below.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                String phone = editText.getText().toString();
                                if (TextUtils.isEmpty(phone)) {
                                    Helper.toast("请输入您要修改的电话号码！");
                                    return;
                                } else if (!ValidatorUtils.isMobileNumber(phone)) {
                                    Helper.toast("您输入的电话号码格式不正确！");
                                    return;
                                }
                                dialog.dismiss();
                                // The current status is read back from the row text, so an
                                // unchanged status is sent along with the new phone.
                                MyInformationActivity.this.updateInformation(phone, MyInformationActivity.this.myInformationItemIsPool.getDataValue().equals("是"));
                            }
                        });
                break;
            case "modifyIsPool":
                // Array order matters, because the sheet listener maps its index onto this array.
                final String[] choiceItems = {"是", "否"};
                final ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                        .setTitle("是否贫困户")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        sheetDialog.dismiss();
                        // The index is taken as starting at 1, so 1 picks 是 and 2 picks 否.
                        String value = choiceItems[(which - 1)];
                        // The row shows the choice at once; only a successful update reloads the
                        // rows from the server.
                        item.setDataValue(value);
                        // Sends the phone row text as it stands, or an empty phone in place of the
                        // placeholder 添加.
                        String phone = MyInformationActivity.this.myInformationItemPhone.getDataValue();
                        MyInformationActivity.this.updateInformation("添加".equals(phone) ? "" : phone, value.equals("是"));
                    }
                };
                // Every item shares one listener and is told apart by its index.
                for (String it : choiceItems)
                    sheetDialog.addSheetItem(it, ActionSheetDialog.SheetItemColor.Blue, listener);
                sheetDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends phone and status together and is shared by both edit paths; an empty phone is sent
     * when the row shows the placeholder.
     */
    private void updateInformation(String telephone, boolean isPool) {
        final FlowerLoading loading = Helper.createLoadingDialog(this);
        loading.show();
        Helper.updateUserInfo(loading, telephone, isPool, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                loading.dismiss();
                if (restResult.getRet()) {
                    // Success resets edit mode as 取消 does and reloads all rows through initDatas.
                    MyInformationActivity.this.toolbar.setToolbarRightText("修改");
                    MyInformationActivity.this.canEdit = false;
                    MyInformationActivity.this.myInformationItemPhone.setHasRightArrow(canEdit);
                    MyInformationActivity.this.myInformationItemIsPool.setHasRightArrow(canEdit);
                    MyInformationActivity.this.initDatas();
                } else {
                    // On refusal, edit mode stays on so the user can try again.
                    DialogUtils.alert(MyInformationActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                DialogUtils.requestError(MyInformationActivity.this, statusCode);
            }
        });
    }
}
