/*
 * Screen for changing the password. Three fields enable the submit button only while all of them
 * are non-empty. A click validates the fields with FireEye, then sends the old and new passwords
 * through Helper.changePassword while a loading dialog shows. On success the user is told to log
 * in again, and closing that alert posts OnUserChangedPasswordEvent on the default EventBus and
 * finishes the screen. A refusal from the server shows its message, and a request failure shows an
 * error for the status code.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnUserChangedPasswordEvent;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.StaticPattern;
import com.github.yoojia.fireeye.TextLazyLoader;
import com.github.yoojia.fireeye.ValuePattern;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import de.greenrobot.event.EventBus;

public class ChangePasswordActivity extends MyBaseActivity {

    @BindView(R.id.editTextForOldPassword)
    EditText editTextForOldPassword;

    @BindView(R.id.editTextForNewPassword)
    EditText editTextForNewPassword;

    @BindView(R.id.editTextForNewPassword2)
    EditText editTextForNewPassword2;

    @BindView(R.id.buttonForChangePassword)
    Button buttonForChangePassword;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("修改密码");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.this.finish();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    /**
     * One handler serves all three fields and recomputes the button state from all of them, so
     * clearing only the confirm field, for example, disables the button.
     */
    @OnTextChanged({R.id.editTextForOldPassword, R.id.editTextForNewPassword, R.id.editTextForNewPassword2})
    public void onPassEditTextChanged(CharSequence sequence, int start, int before, int count) {
        buttonForChangePassword.setEnabled(!TextUtils.isEmpty(editTextForOldPassword.getText()) &&
                !TextUtils.isEmpty(editTextForNewPassword.getText()) &&
                !TextUtils.isEmpty(editTextForNewPassword2.getText()));
    }

    @OnClick(R.id.buttonForChangePassword)
    public void onClick() {
        // A new validator is built on every click, so rules never pile up across repeated
        // submissions.
        FireEye fireEye = new FireEye(this);
        fireEye.add(editTextForOldPassword, StaticPattern.Required.setMessage(R.string.changepassword_old_password_hint));
        fireEye.add(editTextForNewPassword, StaticPattern.Required.setMessage(R.string.changepassword_new_password_hint));
        fireEye.add(editTextForNewPassword2, StaticPattern.Required.setMessage(R.string.changepassword_confirm_password_hint));
        // The confirm field must equal the new password. That value comes through a loader instead
        // of being copied now, so it reflects the field's text when the rule is tested; for
        // example "abc" against "abd" fails with the not-equal message.
        fireEye.add(editTextForNewPassword2, ValuePattern.Required,
                ValuePattern.EqualsTo.setMessage(R.string.changepassword_twice_password_not_equal)
                        .lazy(new TextLazyLoader() {
                            @Override
                            public String loadString() {
                                return editTextForNewPassword.getText().toString();
                            }
                        }));
        // Nothing is sent unless every rule passes.
        if (fireEye.test().passed) {
            // The same dialog is handed to changePassword and dismissed in both callbacks, so it
            // closes on success, refusal and failure alike.
            final FlowerLoading loading = Helper.createLoadingDialog(this);
            loading.show();
            // The confirm field's text is sent as the new password; after the equality rule it
            // matches editTextForNewPassword.
            Helper.changePassword(loading, editTextForOldPassword.getText().toString(),
                    editTextForNewPassword2.getText().toString(), new HttpRequestClient.NetHandler() {
                        @Override
                        public void onSuccess(RestResult result) {
                            loading.dismiss();
                            // A false getRet means the server answered but refused the change, so
                            // its message is shown and the form stays open for another try.
                            if (result.getRet()) {
                                // The event is posted only when the user dismisses the alert, so
                                // subscribers act after the re-login message has been read.
                                DialogUtils.alert(ChangePasswordActivity.this, "密码修改成功！您需要重新登录！", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        EventBus.getDefault().post(new OnUserChangedPasswordEvent());
                                        ChangePasswordActivity.this.finish();
                                    }
                                });
                            } else {
                                DialogUtils.alert(ChangePasswordActivity.this, result.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable throwable) {
                            loading.dismiss();
                            // On a request failure the status code becomes an error dialog, and
                            // the entered text is left in place.
                            DialogUtils.requestError(ChangePasswordActivity.this, statusCode);
                        }
                    });
        }
    }
}
