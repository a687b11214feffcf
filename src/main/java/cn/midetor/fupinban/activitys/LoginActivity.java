/*
 * Login screen: it sends the entered user and password through Helper.login. On success it
 * remembers the account, parses the returned user data and broadcasts a logged-in
 * OnLoginStateChanged before closing. It also links to password recovery and to two registration
 * variants, each started with a different Intent action, and every such link finishes this screen.
 * finish is overridden so every close, including the cancel text, plays the bottom slide
 * animation.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.models.LastLoginedUser;
import cn.midetor.fupinban.models.UserInfo;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftText;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity {
    @BindView(R.id.editTextForLoginUser)
    EditText editTextForLoginUser;
    @BindView(R.id.editTextForLoginUserPass)
    EditText editTextForLoginUserPass;
    @BindView(R.id.textViewForForgotPass)
    TextView textViewForForgotPass;
    @BindView(R.id.buttonForLogin)
    Button buttonForLogin;
    @BindView(R.id.textViewForRegister)
    TextView textViewForRegister;
    @BindView(R.id.textViewForRegisterCooperative)
    TextView textViewForRegisterCooperative;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftText toolbar = super.inflateToolbar(R.id.toolbarWithLeftText, ToolbarWithLeftText.class);
        toolbar.setTitle("登录");
        toolbar.setToolbarLeftText("取消");
        toolbar.setToolbarLeftTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after super.finish applies the exit animation to
        // this close.
        overridePendingTransition(R.anim.anim_bottom_in,R.anim.anim_bottom_out);
    }

    @OnClick(R.id.textViewForForgotPass)
    public void onTextViewForForgotPassClick(View view) {
        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
        // This goes through the overridden finish, so the login screen slides away as recovery
        // opens.
        finish();
    }

    @OnClick(R.id.buttonForLogin)
    public void onButtonForLoginClick(View view) {
        // The same dialog is handed to Helper.login and dismissed in every callback branch below.
        final FlowerLoading loading = Helper.createLoadingDialog(this, R.string.tip_loading);

        // The field views themselves are passed, not their text.
        Helper.login(LoginActivity.this, loading, editTextForLoginUser, editTextForLoginUserPass, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // getRet() true means the login was accepted; the account text is trimmed before
                // it is saved as the last logged-in user.
                if (restResult.getRet()) {
                    //保存一下最后一次登录的载体账号
                    MyApplication.getInstance().setLastLoginedUser(new LastLoginedUser(editTextForLoginUser.getText().toString().trim()));
                    //转换用户数据
                    UserInfo userInfo = Helper.parseJson((JSONObject)restResult.getData(),UserInfo.class.getName());
                    //如果登陆成功就发送登录成功通知，任意地方可接收，使用Eventbus
                    EventBus.getDefault().post(new OnLoginStateChanged(true, userInfo));
                    // The dialog is dismissed before finish, while the activity is still alive.
                    loading.dismiss();
                    //并关闭当前界面，退到主界面上
                    finish();
                } else {
                    // A rejected login shows the server's message and leaves the fields filled for
                    // a retry.
                    DialogUtils.alert(LoginActivity.this, restResult.getMsg());
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                DialogUtils.requestError(LoginActivity.this, statusCode);
                loading.dismiss();
            }
        });
    }

    @OnClick(R.id.textViewForRegister)
    public void onTextViewForRegisterClick(View view) {
        //跳转到注册界面
        Intent regIntent = new Intent(LoginActivity.this, RegisterActivity.class);
        // Both register links open the same RegisterActivity and differ only in the Intent action
        // set here.
        regIntent.setAction(Constants.INTENT_ACTION_REGISTER_FARMER);
        startActivity(regIntent);
        finish();
    }

    @OnClick(R.id.textViewForRegisterCooperative)
    public void onTextViewForRegisterCooperativeClick(View view) {
        Intent regIntent;//跳转到注册界面
        regIntent = new Intent(LoginActivity.this, RegisterActivity.class);
        // Same target as the other register link, but with INTENT_ACTION_REGISTER_COOPERRATIVE as
        // the action.
        regIntent.setAction(Constants.INTENT_ACTION_REGISTER_COOPERRATIVE);
        startActivity(regIntent);
        finish();
    }
}
