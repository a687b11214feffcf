/*
 * A form screen where the user types a question title and body and submits them. The submit click
 * shows a loading dialog and passes it, both EditTexts and a callback to Helper.postQuestion; on
 * success it opens PostQuestionSuccessActivity and closes this screen, and otherwise the form
 * stays open and the problem is reported.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

public class PostQuestionActivity extends MyBaseActivity {

    @BindView(R.id.editTextForQuestionTitle)
    EditText editTextForQuestionTitle;
    @BindView(R.id.editTextForQuestionContent)
    EditText editTextForQuestionContent;
    @BindView(R.id.buttonForPostQuestionFinal)
    Button buttonForPostQuestionFinal;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_post_question;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("我要提问");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing is loaded before the user types.
     */
    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.buttonForPostQuestionFinal)
    public void onButtonForPostQuestionFinalClick(View view) {
        // The same dialog goes into postQuestion, and each callback branch below dismisses it.
        final FlowerLoading loading = Helper.createLoadingDialog(PostQuestionActivity.this);
        loading.show();

        Helper.postQuestion(this, loading, editTextForQuestionTitle, editTextForQuestionContent, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // Finishing after starting the success screen means going back from it skips this
                // form.
                if (restResult.getRet()) {

                    loading.dismiss();

                    Intent intent = new Intent(PostQuestionActivity.this, PostQuestionSuccessActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // When ret is false the server's message is shown in an alert and the form
                    // stays, keeping the typed text for another try.
                    loading.dismiss();
                    DialogUtils.alert(PostQuestionActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A network failure shows a status-code error dialog; the form stays open with its
                // text.
                loading.dismiss();
                DialogUtils.requestError(PostQuestionActivity.this, statusCode);
            }
        });
    }
}
