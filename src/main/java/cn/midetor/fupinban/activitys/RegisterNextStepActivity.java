/*
 * Second registration step: it needs the RegisterUserModel passed in the intent and sends the user
 * back to RegisterActivity, keeping the intent action, when it is absent. The user requests an SMS
 * code for a mobile number, guarded so that only one request and countdown run at a time, then
 * submits the form. Submission runs three stages in order: local field checks, a server check of
 * the code, then the registration request with the model completed by mobile and password. One
 * loading dialog spans the last two stages.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.ISimpleCallback;
import cn.midetor.fupinban.models.RegisterUserModel;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.views.GetCodeCountDownTimer;

import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.StaticPattern;
import com.github.yoojia.fireeye.ValuePattern;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

/**
 * 注册第二步：手机号、短信验证码和密码；验证码通过后提交 RegisterActivity 填写的 "key.registerUser"
 */
public class RegisterNextStepActivity extends MyBaseActivity {
    EditText editTextForFormValueMobile;
    EditText editTextForFormValueCode;
    TextView textViewForGetCode;
    EditText editTextForFormValuePass;
    EditText editTextForFormValuePass2;
    /**
     * True from the moment a code is requested until the request fails or the countdown finishes;
     * while true, further taps on the get-code view do nothing.
     */
    private boolean isClicked = false;
    private GetCodeCountDownTimer timer = null;
    private RegisterUserModel registerUser = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register_next_step;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        // The intent action picks the title: the cooperative action gives the cooperative title,
        // and any other action, including none, gives the farmer title.
        toolbar.setTitle(Constants.INTENT_ACTION_REGISTER_COOPERRATIVE.equals(getIntent().getAction()) ? "合作社注册" : "农户注册");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        editTextForFormValueMobile = (EditText) findViewById(R.id.editTextForFormValueMobile);
        editTextForFormValueCode = (EditText) findViewById(R.id.editTextForFormValueCode);
        textViewForGetCode = (TextView) findViewById(R.id.textViewForGetCode);
        editTextForFormValuePass = (EditText) findViewById(R.id.editTextForFormValuePass);
        editTextForFormValuePass2 = (EditText) findViewById(R.id.editTextForFormValuePass2);
        textViewForGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextViewForGetCodeClick(textViewForGetCode);
            }
        });
        findViewById(R.id.buttonForNextStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonForNextStepClick(v);
            }
        });
    }

    @Override
    protected void initDatas() {
        // initDatas runs after initViews in onCreate, so the views are already wired even when
        // this screen redirects straight away.
        registerUser = (RegisterUserModel) getIntent().getSerializableExtra(Constants.INTENT_DATA_KEY_REGISTER_USER);
        if (registerUser == null) {
            Helper.toast("请先填写基本信息！");
            // The action is passed on so RegisterActivity opens in the same registration mode, and
            // finish removes this screen from the back stack.
            startActivity(new Intent(this, RegisterActivity.class).setAction(getIntent().getAction()));
            finish();
        }
    }

    public void onTextViewForGetCodeClick(TextView textView) {
        String mob = editTextForFormValueMobile.getText().toString();
        // An empty number shows the field's hint as its error and focuses the field; no request is
        // sent.
        if (TextUtils.isEmpty(mob)) {
            editTextForFormValueMobile.setError(editTextForFormValueMobile.getHint());
            editTextForFormValueMobile.requestFocus();
        } else if (!isClicked) {
            isClicked = true;
            //第一次点击后执行倒计时，倒计时结束前只能点击一次。
            timer = new GetCodeCountDownTimer(textView);
            timer.setOnTimerFinished(new ISimpleCallback() {
                @Override
                public void OnCallback(Object sender, Object data) {
                    isClicked = false;
                }
            });
            Helper.toast("正在获取验证码...");
            Helper.getRegisterCode(mob, new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    if (restResult.getRet()) {
                        Helper.toast("验证码已发送，请注意查收！");
                        // The countdown starts only after the server confirms that the code was
                        // sent.
                        timer.start();
                    } else {
                        DialogUtils.alert(RegisterNextStepActivity.this, restResult.getMsg());
                        // On a refusal, as on a network failure, the flag is reset at once so the
                        // user can retry without waiting, and the timer is cancelled.
                        isClicked = false;
                        timer.cancel();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    DialogUtils.requestError(RegisterNextStepActivity.this, statusCode);
                    isClicked = false;
                    timer.cancel();
                }
            });
        }
    }

    public void onButtonForNextStepClick(View view) {
        FireEye fireEye = new FireEye(this);
        fireEye.add(editTextForFormValueMobile, StaticPattern.Required.setMessage(editTextForFormValueMobile.getHint().toString()));
        fireEye.add(editTextForFormValueCode, StaticPattern.Required.setMessage(editTextForFormValueCode.getHint().toString()));
        fireEye.add(editTextForFormValuePass, StaticPattern.Required.setMessage(editTextForFormValuePass.getHint().toString()));
        fireEye.add(editTextForFormValuePass2, StaticPattern.Required.setMessage(editTextForFormValuePass2.getHint().toString()));
        //确定两次密码
        fireEye.add(editTextForFormValuePass2, ValuePattern.EqualsTo.setValue(editTextForFormValuePass.getText().toString()).setMessage("两次密码输入不一致！"));
        if (fireEye.test().passed) {
            // The same dialog is handed on to register, which dismisses it on both outcomes; each
            // failure branch here dismisses it itself, so it is closed on every path.
            final FlowerLoading loading = Helper.createLoadingDialog(this);
            loading.show();
            // The mobile is captured now, while the password is read later, when the code check
            // succeeds.
            final String mob = editTextForFormValueMobile.getText().toString();
            //验证验证码
            Helper.validateRegisterUserSmsCode(mob, editTextForFormValueCode.getText().toString(), new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    if (restResult.getRet()) {
                        // The model from the intent is completed only after the server accepts the
                        // code, then sent as a whole.
                        registerUser.setMobile(mob);
                        registerUser.setPassword(editTextForFormValuePass.getText().toString());
                        register(loading);
                    } else {
                        loading.dismiss();
                        DialogUtils.alert(RegisterNextStepActivity.this, restResult.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    loading.dismiss();
                    DialogUtils.requestError(RegisterNextStepActivity.this, statusCode);
                }
            });
        }
    }

    private void register(final FlowerLoading loading) {
        Helper.register(loading, registerUser, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                loading.dismiss();
                if (restResult.getRet()) {
                    DialogUtils.alert(RegisterNextStepActivity.this, "注册成功，请登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming the success dialog hands over to Helper.popLoginActivity
                            // and then closes this screen.
                            Helper.popLoginActivity(RegisterNextStepActivity.this);
                            finish();
                        }
                    });
                } else {
                    DialogUtils.alert(RegisterNextStepActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                loading.dismiss();
                DialogUtils.requestError(RegisterNextStepActivity.this, statusCode);
            }
        });
    }
}
