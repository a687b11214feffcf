/*
 * Runs a registration form with two branches, one for a farmer and one for a cooperative, chosen
 * by the launching intent's action in initDatas. initDatas also shows only that branch's views and
 * sets the user type on a fresh RegisterUserModel. The address is picked level by level: tapping a
 * level's text view resets the lower levels, fetches that level's options over the network, and
 * shows them in a sheet. The chosen option is saved through AddressType and also kept as the
 * view's text and tag. The next-step button validates the visible fields and every address level,
 * copies the form into the model, and hands it with the same action to RegisterNextStepActivity
 * before closing.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.AddressKeyValue;
import cn.midetor.fupinban.models.AddressType;
import cn.midetor.fupinban.models.RegisterUserModel;
import cn.midetor.fupinban.models.UserType;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.StaticPattern;
import com.garmevik.actionsheetdialog.ActionSheetDialog;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import java.util.List;

import org.json.JSONArray;

public class RegisterActivity extends MyBaseActivity {
    private ToolbarWithLeftIcon toolbar;

    @BindView(R.id.textViewForFormValueProvince) TextView textViewForFormValueProvince;
    @BindView(R.id.textViewForFormValueCity) TextView textViewForFormValueCity;
    @BindView(R.id.textViewForFormValueArea) TextView textViewForFormValueArea;
    @BindView(R.id.textViewForFormValueXiang) TextView textViewForFormValueXiang;
    @BindView(R.id.textViewForFormValueCun) TextView textViewForFormValueCun;
    @BindView(R.id.editTextForFormValueProduct) EditText editTextForFormValueProduct;

    @BindView(R.id.baseInfoForFarmer) View baseInfoForFarmer;
    @BindView(R.id.baseInfoForCooperative) View baseInfoForCooperative;
    @BindView(R.id.extraInfoForFarmer) View extraInfoForFarmer;
    @BindView(R.id.extraInfoForCooperative) View extraInfoForCooperative;

    @BindView(R.id.editTextForFarmerName) EditText editTextForFarmerName;
    @BindView(R.id.editTextForFarmerIDCard) EditText editTextForFarmerIDCard;
    @BindView(R.id.editTextForCooperationName) EditText editTextForCooperationName;
    @BindView(R.id.editTextForCooperationLinkManName) EditText editTextForCooperationLinkManName;
    @BindView(R.id.editTextForCooperationAddress) EditText editTextForCooperationAddress;
    @BindView(R.id.editTextForCooperationPeoples) EditText editTextForCooperationPeoples;

    @BindView(R.id.textViewForNextStepButton) TextView textViewForNextStepButton;
    @BindView(R.id.textViewForFarmerIsPool) TextView textViewForFarmerIsPool;

    /**
     * Intent action that selects the farmer or cooperative branch; the farmer action is the
     * default until initDatas replaces it with the launching intent's action.
     */
    private String currentAction = Constants.INTENT_ACTION_REGISTER_FARMER;

    /**
     * Address level of the most recent tap in onAddressSelectClick; the network callback reads
     * this field when the response arrives, not when the request was sent.
     */
    private AddressType type = AddressType.PROVINCE;

    /**
     * Created in initDatas and shown around each address request, so address taps rely on
     * initDatas having run.
     */
    private FlowerLoading loading = null;

    /**
     * Built fresh in initDatas with the user type, filled in onNextButtonClick, then passed as an
     * intent extra to the next step.
     */
    private RegisterUserModel registerUser = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected void initToolbar() {
        toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RegisterActivity.this.finish();
            }
        });
    }

    /**
     * Clears the static address store so choices from an earlier visit don't count. It also uses
     * toolbar, so initToolbar must already have run or setTitle would hit null.
     */
    @Override
    protected void initDatas() {

        // 清空地址静态缓存
        AddressType.clearSaveData();

        /**
         * 获取意图以及相关数据
         */
        Intent preIntent = getIntent();

        registerUser = new RegisterUserModel();

        currentAction = preIntent.getAction();

        // getAction returns null when the intent has none, and switching on a null string throws,
        // so the farmer action is filled in first; TextUtils.isEmpty accepts null as well as "".
        if (TextUtils.isEmpty(currentAction)) {
            currentAction = Constants.INTENT_ACTION_REGISTER_FARMER;
        }

        switch (currentAction) {
            case Constants.INTENT_ACTION_REGISTER_FARMER:
                toolbar.setTitle("农户注册");
                baseInfoForCooperative.setVisibility(View.GONE);
                extraInfoForCooperative.setVisibility(View.GONE);
                baseInfoForFarmer.setVisibility(View.VISIBLE);
                extraInfoForFarmer.setVisibility(View.VISIBLE);
                registerUser.setUserType(UserType.FARMER);
                break;
            case Constants.INTENT_ACTION_REGISTER_COOPERRATIVE:
                toolbar.setTitle("合作社注册");
                baseInfoForCooperative.setVisibility(View.VISIBLE);
                extraInfoForCooperative.setVisibility(View.VISIBLE);
                baseInfoForFarmer.setVisibility(View.GONE);
                extraInfoForFarmer.setVisibility(View.GONE);
                registerUser.setUserType(UserType.COOPERATIVE);
                break;
        }


        // 创建普通的对话框的方式
        loading = Helper.createLoadingDialog(this);
    }


    /**
     * 验证表单数据
     *
     * @return 是否合法
     */
    private boolean validateForm() {
        // A new validator is made on each call, so rules from an earlier press don't pile up; each
        // field's hint doubles as its required message.
        FireEye fireEye = new FireEye(this);

        if (currentAction.equals(Constants.INTENT_ACTION_REGISTER_FARMER)) {
            fireEye.add(editTextForFarmerName, StaticPattern.Required.setMessage(editTextForFarmerName.getHint().toString()));
            // The ID card gets two rules in order: required, then the ID card format check with
            // its own message.
            fireEye.add(editTextForFarmerIDCard, StaticPattern.Required.setMessage(editTextForFarmerIDCard.getHint().toString()), StaticPattern.IDCard.setMessage("身份证号码格式不正确！"));
        } else {
            fireEye.add(editTextForCooperationName, StaticPattern.Required.setMessage(editTextForCooperationName.getHint().toString()));
            fireEye.add(editTextForCooperationLinkManName, StaticPattern.Required.setMessage(editTextForCooperationLinkManName.getHint().toString()));
            fireEye.add(editTextForCooperationAddress, StaticPattern.Required.setMessage(editTextForCooperationAddress.getHint().toString()));
            fireEye.add(editTextForCooperationPeoples, StaticPattern.Required.setMessage(editTextForCooperationPeoples.getHint().toString()));
            fireEye.add(editTextForFormValueProduct, StaticPattern.Required.setMessage(editTextForFormValueProduct.getHint().toString()));
        }

        // Text fields are checked first; if any of them fails, the address levels are not checked
        // at all.
        boolean validEditTextBox = fireEye.test().passed;

        if (!validEditTextBox) {
            return false;
        }

        // 判断多级地址是否都选择
        for (AddressType type : AddressType.values()) {
            // Every level from province to village must have been chosen, so a partly chosen
            // address fails the form (with a toast naming the first missing level).
            if (!type.checkValid(type)) {
                // The loop variable shadows the field type, so checking the levels leaves the last
                // tapped level unchanged.
                return false;
            }
        }

        return true;
    }


    @OnClick({R.id.textViewForFormValueProvince,
            R.id.textViewForFormValueCity,
            R.id.textViewForFormValueArea,
            R.id.textViewForFormValueXiang,
            R.id.textViewForFormValueCun})
    public void onAddressSelectClick(final TextView view) {
        // 选择地址的点击动作

        switch (view.getId()) {
            // Changing a level clears the text and saved value of every lower level, since those
            // choices depended on the old parent.
            case R.id.textViewForFormValueProvince:
                type = AddressType.PROVINCE;
                textViewForFormValueCity.setText("");
                textViewForFormValueArea.setText("");
                textViewForFormValueXiang.setText("");
                textViewForFormValueCun.setText("");
                break;
            case R.id.textViewForFormValueCity:
                type = AddressType.CITY;
                textViewForFormValueArea.setText("");
                textViewForFormValueXiang.setText("");
                textViewForFormValueCun.setText("");
                break;
            case R.id.textViewForFormValueArea:
                type = AddressType.AREA;
                textViewForFormValueXiang.setText("");
                textViewForFormValueCun.setText("");
                break;
            case R.id.textViewForFormValueXiang:
                type = AddressType.XIANG;
                textViewForFormValueCun.setText("");
                break;
            case R.id.textViewForFormValueCun:
                type = AddressType.CUN;
                break;
        }
        AddressType.clearSaveData(type);

        // Only when isValid holds for the tapped level is a request sent; otherwise the tap just
        // resets the levels below it and no sheet appears.
        if (type.isValid()) {
            loading.show();
            // 从网络加载数据

            Helper.getAddress(type, type.getApiRequestParams(), new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    // A false getRet means the server answered with an error, and its message is
                    // shown in an alert instead of a sheet.
                    if (restResult.getRet()) {

                        // The cast assumes the data is a JSON array of options, which is parsed
                        // into AddressKeyValue items by class name.
                        JSONArray jsonArray = (JSONArray) restResult.getData();
                        List<AddressKeyValue> values = Helper.parseJson(jsonArray, AddressKeyValue.class.getName());
                        showPopupDialog(view, type, values);

                        loading.dismiss();

                    } else {
                        loading.dismiss();
                        DialogUtils.alert(RegisterActivity.this, restResult.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    loading.dismiss();
                    // On a network or HTTP failure, the status code is handed to DialogUtils to
                    // report the error.
                    DialogUtils.requestError(RegisterActivity.this, statusCode);
                }
            });

        }


    }


    @OnClick({R.id.textViewForFarmerIsPool})
    public void ontextViewForFarmerIsPoolClick(final TextView view) {


        // choiceItems and choiceValues are parallel arrays: position 0 is 是 with true, and
        // position 1 is 否 with false.
        final String[] choiceItems = new String[]{"是", "否"};

        final ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("是否贫困户")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        final boolean[] choiceValues = new boolean[]{true, false};

        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sheetDialog.dismiss();
                // The sheet numbers its items from 1 in the order they were added, hence which -
                // 1; tapping 否 gives which = 2, index 1, text 否 and tag false.
                view.setText(choiceItems[which - 1]);
                // The tag holds a Boolean, which onNextButtonClick turns back into a value through
                // toString and parseBoolean.
                view.setTag(choiceValues[which - 1]);
            }
        };

        for (String item : choiceItems) {
            sheetDialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Blue, listener);
        }

        sheetDialog.show();

    }

    @OnClick(R.id.textViewForNextStepButton)
    public void onNextButtonClick(View view) {

        // 表单数据验证
        boolean validForm = validateForm();

        if (validForm) {

            // 组织参数
            long areaid = Long.valueOf(textViewForFormValueCun.getTag().toString());
            // The village view's tag is the id set by showPopupDialog, and its text is parsed as a
            // long, so a tag of 1024 gives areaid 1024L; validation has already required every
            // level.
            registerUser.setAreaid(areaid);

            if (registerUser.getUserType() == UserType.FARMER) {
                // 农户数据
                registerUser.setRealname(editTextForFarmerName.getText().toString());
                registerUser.setIdcard(editTextForFarmerIDCard.getText().toString());
                // The tag is the Boolean set by the yes/no sheet, or the layout's default "false".
                registerUser.setPoor(Boolean.parseBoolean(textViewForFarmerIsPool.getTag().toString()));
            } else {
                // 合作社数据
                registerUser.setUserName(editTextForCooperationName.getText().toString());
                // For a cooperative, the name goes into userName and the contact person's name
                // into realname, the field the farmer branch uses for the farmer's own name.
                registerUser.setRealname(editTextForCooperationLinkManName.getText().toString());
                registerUser.setAddress(editTextForCooperationAddress.getText().toString());
                registerUser.setProductrange(editTextForFormValueProduct.getText().toString());
                // The editTextForCooperationPeoples text is stored in scope as typed, with no
                // number conversion.
                registerUser.setScope(editTextForCooperationPeoples.getText().toString());
            }

            Intent intent = new Intent(this, RegisterNextStepActivity.class);
            // The same action is forwarded, so the next step receives the branch chosen here.
            intent.setAction(currentAction);
            intent.putExtra(Constants.INTENT_DATA_KEY_REGISTER_USER, registerUser);

            startActivity(intent);

            // Finishing here means pressing back from the next step does not return to this form.
            finish();

        }
    }


    /**
     * 弹出选择对话框
     *
     * @param view   需要填充值的控件
     * @param type   地址类型bean
     * @param values 地址数据列表
     */
    private void showPopupDialog(final TextView view, final AddressType type, final List<AddressKeyValue> values) {

        // The title appends the level's Chinese name, so each level gets its own prompt.
        final ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("请选择您所在的" + type.getChineseName())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                sheetDialog.dismiss();

                // Items are added in list order and numbered from 1, so which - 1 indexes values;
                // picking the third item gives which = 3 and values.get(2).
                AddressKeyValue item = values.get(which - 1);
                // Records the choice in AddressType's saved data for this level, the data that
                // clearSaveData wipes.
                AddressType.saveAddress(type, item);
                view.setText(item.getName());
                // The tag keeps the id, and onNextButtonClick parses the village level's tag as
                // areaid.
                view.setTag(item.getId());
            }
        };

        for (AddressKeyValue address : values) {
            sheetDialog.addSheetItem(address.getName(), ActionSheetDialog.SheetItemColor.Blue, listener);
        }

        sheetDialog.show();
    }


}
