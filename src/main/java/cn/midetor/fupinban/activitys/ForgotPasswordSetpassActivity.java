/*
 * Second step of password recovery: it reads the ForgotPassModel from the previous screen,
 * collects the new password twice and submits it. initDatas must supply the model before the
 * button can use it; without the extra it sends the user back to ForgotPasswordActivity. On submit
 * both fields must be filled and equal, and the new password is written into the model. A loading
 * dialog stays up until the request answers. A successful reset shows a confirmation, posts a
 * logged-out OnLoginStateChanged event and closes the screen.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.models.ForgotPassModel;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.Result;
import com.github.yoojia.fireeye.StaticPattern;
import com.github.yoojia.fireeye.ValuePattern;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import de.greenrobot.event.EventBus;

public class ForgotPasswordSetpassActivity extends MyBaseActivity {
    @BindView(R.id.textViewForFormValueNewpass)
    EditText textViewForFormValueNewpass;
    @BindView(R.id.textViewForFormValueNewpass2)
    EditText textViewForFormValueNewpass2;
    @BindView(R.id.buttonForNextStep)
    Button buttonForNextStep;
    /**
     * Carries account and code from the first step; filled in initDatas and completed with the new
     * password on submit.
     */
    private ForgotPassModel forgotPassModel = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forgot_password_setpass;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("设置密码");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        forgotPassModel = (ForgotPassModel) getIntent().getSerializableExtra(Constants.INTENT_DATA_KEY_FORGOT_PASSWORD);
        // Opening this screen without the first step's extra restarts the flow on that first
        // screen.
        if (forgotPassModel == null) {
            Helper.toast("请先填写基本信息！");
            startActivity(new Intent(this, ForgotPasswordActivity.class));
            finish();
        }
    }

    @OnClick(R.id.buttonForNextStep)
    public void onButtonForNextStepClick(View view) {
        FireEye fireEye = new FireEye(this);

        // Both fields are required, and each reports its own hint text as the message.
        fireEye.add(textViewForFormValueNewpass, StaticPattern.Required.setMessage(textViewForFormValueNewpass.getHint().toString()));
        fireEye.add(textViewForFormValueNewpass2, StaticPattern.Required.setMessage(textViewForFormValueNewpass2.getHint().toString()));
        //确定两次密码
        fireEye.add(textViewForFormValueNewpass2, ValuePattern.EqualsTo.setValue(textViewForFormValueNewpass.getText().toString()).setMessage("两次密码输入不一致！"));

        // The comparison value was read from the first field when the pattern was added. For
        // example, "abc123" in the first field against "abc124" in the second fails with the
        // mismatch message, and nothing is sent.
        Result r = fireEye.test();
        if (r.passed) {
            // The two fields were just checked equal, so storing the second one as the new
            // password gives the same value as the first.
            forgotPassModel.setNewPass(textViewForFormValueNewpass2.getText().toString());

            final FlowerLoading loading = Helper.createLoadingDialog(ForgotPasswordSetpassActivity.this);
            // loading is dismissed in both the success and failure handlers, so it closes whatever
            // the outcome.
            loading.show();
            //调用修改密码接口
            Helper.postForgotPasswordRequest(loading,forgotPassModel, new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    loading.dismiss();
                    if (restResult.getRet()) {
                        DialogUtils.alert(ForgotPasswordSetpassActivity.this, "密码找回成功，请用新密码登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Posted only after the user acknowledges the dialog; it carries
                                // false, unlike the true that LoginActivity posts on a successful
                                // login.
                                EventBus.getDefault().post(new OnLoginStateChanged(false));

                                finish();
                            }
                        });

                    } else {
                        // A server rejection keeps the screen open with the entered passwords for
                        // another attempt.
                        DialogUtils.alert(ForgotPasswordSetpassActivity.this, restResult.getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    loading.dismiss();
                    DialogUtils.requestError(ForgotPasswordSetpassActivity.this, statusCode);
                }
            });
        }
    }
}
