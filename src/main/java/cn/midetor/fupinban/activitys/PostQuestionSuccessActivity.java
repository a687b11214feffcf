/*
 * Shows the confirmation screen after a question is posted, with a toolbar whose left icon closes
 * it. Tapping the view-question text closes the screen and posts an OnNeedRefreshQuestionListEvent
 * on the default EventBus, so any subscriber that keeps the question list can reload it.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnNeedRefreshQuestionListEvent;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;

import de.greenrobot.event.EventBus;

public class PostQuestionSuccessActivity extends MyBaseActivity {
    @BindView(R.id.textViewForViewQuestion)
    TextView textViewForViewQuestion;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_post_question_success;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbarWithLeftIcon = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbarWithLeftIcon.setTitle("提问状态");
        toolbarWithLeftIcon.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostQuestionSuccessActivity.this.finish();
            }
        });

    }

    /**
     * Nothing to load, because the screen only shows static text.
     */
    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.textViewForViewQuestion)
    public void onTextViewForViewQuestionClick(View view) {
        // finish only schedules the close, so the event on the next line is still posted from this
        // method.
        this.finish();
        EventBus.getDefault().post(new OnNeedRefreshQuestionListEvent());
    }
}
