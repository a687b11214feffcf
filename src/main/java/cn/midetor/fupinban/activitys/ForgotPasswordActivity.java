/*
 * First step of password recovery: the user enters an account and a verification code. Tapping the
 * get-code text sends the account to Helper.getForgotPasswordCode and starts a countdown only
 * after the server confirms the send. The isClicked flag and the timer together block repeat
 * requests until the countdown finishes or the request fails. Tapping next checks that both fields
 * are filled and asks the server to validate the code. On success it forwards a ForgotPassModel
 * holding account and code to ForgotPasswordSetpassActivity and closes this screen.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.ForgotPassModel;
import cn.midetor.fupinban.models.ISimpleCallback;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.views.GetCodeCountDownTimer;

import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.Result;
import com.github.yoojia.fireeye.StaticPattern;
import com.garmevik.mframework.models.RestResult;

public class ForgotPasswordActivity extends MyBaseActivity {
    @BindView(R.id.editTextForFormValueAccount)
    EditText editTextForFormValueAccount;
    @BindView(R.id.editTextForFormValueCode)
    EditText editTextForFormValueCode;
    @BindView(R.id.buttonForNextStep)
    Button buttonForNextStep;
    @BindView(R.id.textViewForGetCode)
    TextView textViewForGetCode;
    /**
     * Guards the get-code action. It is set true when a request is sent and reset by the timer's
     * finish callback or by a failed or rejected request, so taps in between are ignored.
     */
    private boolean isClicked = false;
    /**
     * Created anew on each accepted get-code tap and kept as a field so both request callbacks and
     * onDestroy can cancel it.
     */
    private GetCodeCountDownTimer timer = null;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("找回密码");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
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
    protected void onDestroy() {
        // Stops any countdown still running when the screen closes; timer stays null until the
        // first accepted get-code tap.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.buttonForNextStep)
    public void onButtonForNextStepClick(TextView textView) {
        // Each tap builds a fresh validator, and each field's own hint text becomes the message of
        // its Required pattern.
        FireEye fireEye = new FireEye(ForgotPasswordActivity.this);
        fireEye.add(editTextForFormValueAccount, StaticPattern.Required.setMessage(editTextForFormValueAccount.getHint().toString()));
        fireEye.add(editTextForFormValueCode, StaticPattern.Required.setMessage(editTextForFormValueCode.getHint().toString()));

        Result result = fireEye.test();

        // Nothing is sent to the server unless both Required checks pass.
        if (result.passed) {
            final ForgotPassModel forgotPassModel = new ForgotPassModel();
            forgotPassModel.setAccount(editTextForFormValueAccount.getText().toString());
            forgotPassModel.setCode(editTextForFormValueCode.getText().toString());

            //验证验证码
            validateCode(forgotPassModel);
        }
    }

    /**
     * 验证验证码
     *
     * @param forgotPassModel
     */
    private void validateCode(final ForgotPassModel forgotPassModel) {
        // The model is final so the anonymous handler can hand it on; the code is checked on the
        // server before the new-password screen may open.
        Helper.validateForgotSmsCode(forgotPassModel.getAccount(), forgotPassModel.getCode(), new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // getRet() true means the server accepted the code. The model travels as a
                // Serializable extra under INTENT_DATA_KEY_FORGOT_PASSWORD, which
                // ForgotPasswordSetpassActivity reads back in initDatas.
                if (restResult.getRet()) {
                    Intent intent = new Intent(ForgotPasswordActivity.this, ForgotPasswordSetpassActivity.class);
                    intent.putExtra(Constants.INTENT_DATA_KEY_FORGOT_PASSWORD, forgotPassModel);
                    startActivity(intent);
                    // Finishing removes this step from the back stack, so pressing back on the
                    // new-password screen does not reopen it.
                    finish();
                } else {
                    // A rejected code shows the server's message and leaves the form filled for
                    // another try.
                    DialogUtils.alert(ForgotPasswordActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                DialogUtils.requestError(ForgotPasswordActivity.this, statusCode);
            }
        });
    }

    @OnClick(R.id.textViewForGetCode)
    public void onTextViewForGetCodeClick(TextView textView) {
        String mob = editTextForFormValueAccount.getText().toString();

        // An empty account cannot receive a code, so the hint is shown as the field error and
        // focus moves there instead of sending a request.
        if (TextUtils.isEmpty(mob)) {
            editTextForFormValueAccount.setError(editTextForFormValueAccount.getHint());
            editTextForFormValueAccount.requestFocus();
        } else if (!isClicked) {
            isClicked = true;
            //第一次点击后执行倒计时，倒计时结束前只能点击一次。
            timer = new GetCodeCountDownTimer(textView);
            // When the countdown ends the flag is cleared, which re-enables the get-code action.
            timer.setOnTimerFinished(new ISimpleCallback() {
                @Override
                public void OnCallback(Object sender, Object data) {
                    isClicked = false;
                }
            });
            Helper.toast("正在获取验证码...");
            // One request is sent per accepted tap, and its handler decides whether the countdown
            // runs or is abandoned.
            Helper.getForgotPasswordCode(mob, new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    if (restResult.getRet()) {
                        // The countdown starts here, after the server confirms the send, not at
                        // the moment of the tap.
                        Helper.toast("验证码已发送，请注意查收！");
                        //开始倒计时
                        timer.start();
                    } else {
                        DialogUtils.alert(ForgotPasswordActivity.this, restResult.getMsg());
                        //验证码获取错误，因此这里重置可以再次点击
                        isClicked = false;
                        //取消倒计时
                        timer.cancel();
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    DialogUtils.requestError(ForgotPasswordActivity.this, statusCode);
                    // A network failure gets the same reset as a rejected reply: the flag is
                    // cleared and the unstarted timer is cancelled, so another tap can request
                    // again at once.
                    isClicked = false;
                    timer.cancel();
                }
            });
        }
    }
}
