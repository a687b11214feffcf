/*
 * Lists questions in a RecyclerView fed from a list shared with the adapter and reloads it in
 * three ways: on creation, on pull-to-refresh and whenever an OnNeedRefreshQuestionListEvent is
 * posted on the default EventBus. The toolbar leads back out or to the history screen, and a
 * separate button opens the question posting screen. The activity is registered with the bus in
 * initViews and unregistered in onDestroy, so events reach it only between those two points.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.QuestionsListRecyclerViewAdapter;
import cn.midetor.fupinban.events.OnNeedRefreshQuestionListEvent;
import cn.midetor.fupinban.models.QuestionListItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightText;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 专家咨询：最新的提问及回复，可去提问或查看历史咨询
 */
public class QuestionsListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private List<QuestionListItem> questionListItemList = new ArrayList<>();
    private QuestionsListRecyclerViewAdapter adapter;
    private SwipeRefreshLayout refreshListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_questions_list;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIconRightText toolbar = super.inflateToolbar(R.id.toolbarWithLeftIconRightText, ToolbarWithLeftIconRightText.class);
        toolbar.setTitle(R.string.grid_icon_message);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setToolbarRightText("历史咨询");
        toolbar.setToolbarRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuestionsListActivity.this, OldQuestionListActivity.class));
            }
        });
    }

    @Override
    protected void initViews() {
        RecyclerView listForQuestions = (RecyclerView) findViewById(R.id.listForQuestions);
        adapter = new QuestionsListRecyclerViewAdapter(this, listForQuestions, questionListItemList);
        listForQuestions.setLayoutManager(new LinearLayoutManager(this));
        listForQuestions.setAdapter(adapter);
        refreshListView = (SwipeRefreshLayout) findViewById(R.id.refreshListView);
        refreshListView.setOnRefreshListener(this);
        findViewById(R.id.buttonForPostQuestion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuestionsListActivity.this, PostQuestionActivity.class));
            }
        });
        // Registering inside the onCreate sequence pairs with the single unregister in onDestroy;
        // registering the same object twice would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initDatas() {
        Helper.setSwipeRefreshState(refreshListView, true, questionListItemList);
        // The adapter is notified right after the list is handed to the spinner helper and before
        // the request returns, so the rows match whatever state the list is left in.
        adapter.notifyDataSetChanged();
        Helper.getQuestionsList(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                Helper.setSwipeRefreshState(refreshListView, false);
                if (restResult.getRet()) {
                    List<QuestionListItem> items = Helper.parseJson((JSONArray) restResult.getData(), QuestionListItem.class.getName());
                    // Items are appended to the existing list object, so the adapter keeps the
                    // same reference throughout.
                    questionListItemList.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.alert(QuestionsListActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                Helper.setSwipeRefreshState(refreshListView, false);
                DialogUtils.requestError(QuestionsListActivity.this, statusCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        initDatas();
    }

    /**
     * Lets any other screen force a reload through the bus without holding a reference to this
     * activity.
     */
    @Subscribe
    public void onEvent(OnNeedRefreshQuestionListEvent event) {
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from starting a reload while
        // the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
