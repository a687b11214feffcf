/*
 * Lists the user's earlier questions in a RecyclerView backed by questionListItemList, the same
 * list the adapter holds. initViews wires the list and the swipe layout, initDatas sets the
 * refresh state and posts renderQuestionList, and renderQuestionList fetches items through
 * Helper.getOldQuestionList, appends them and switches between the empty view and the list
 * container. The post-question button opens PostQuestionActivity and closes this screen.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.OldQuestionsListRecyclerViewAdapter;
import cn.midetor.fupinban.models.QuestionListItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OldQuestionListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same list object, so it must be changed in place and followed by
     * notifyDataSetChanged for rows to update.
     */
    private List<QuestionListItem> questionListItemList = new ArrayList<>();
    private OldQuestionsListRecyclerViewAdapter adapter;

    @BindView(R.id.refreshListView)
    SwipeRefreshLayout refreshListView;
    @BindView(R.id.listForQuestions)
    RecyclerView listForQuestions;
    @BindView(R.id.buttonForPostQuestion)
    Button buttonForPostQuestion;
    @BindView(R.id.viewForNoQuestions)
    View viewForNoQuestions;
    @BindView(R.id.viewForQuestionsListContainer)
    View viewForQuestionsListContainer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_old_question_list;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("历史咨询");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new OldQuestionsListRecyclerViewAdapter(this, questionListItemList);
        listForQuestions.setLayoutManager(linearLayoutManager);
        listForQuestions.setHasFixedSize(true);
        listForQuestions.setAdapter(adapter);

        refreshListView.setOnRefreshListener(this);
        // The spinner shows at once, while the swipe gesture is turned off here.
        refreshListView.setRefreshing(true);
        refreshListView.setEnabled(false);
    }

    @Override
    protected void initDatas() {
        Helper.setSwipeRefreshState(refreshListView, true, questionListItemList);
        // The Handler posts renderQuestionList to this thread's message queue, so it runs after
        // the current work rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                renderQuestionList();
            }
        });
    }

    /**
     * Swipe callback; reloads through initDatas.
     */
    @Override
    public void onRefresh() {
        initDatas();
    }

    private void renderQuestionList() {
        Helper.getOldQuestionList(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                try {
                    if (restResult.getRet()) {
                        JSONArray jsonArray = (JSONArray)restResult.getData();
                        // Parsed items are appended to the shared list: an empty list plus a reply
                        // of three items leaves three rows.
                        List<QuestionListItem> questionListItems = Helper.parseJson(jsonArray, QuestionListItem.class.getName());
                        questionListItemList.addAll(questionListItems);
                        adapter.notifyDataSetChanged();

                        Helper.setSwipeRefreshState(refreshListView, false);

                        // The choice looks at this reply's batch alone: zero items shows the empty
                        // view and hides the list container.
                        if (questionListItems.size() == 0) {
                            viewForNoQuestions.setVisibility(View.VISIBLE);
                            viewForQuestionsListContainer.setVisibility(View.GONE);
                        } else {
                            viewForNoQuestions.setVisibility(View.GONE);
                            viewForQuestionsListContainer.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // When ret is false the empty view is shown and no message is displayed.
                        viewForNoQuestions.setVisibility(View.VISIBLE);
                        viewForQuestionsListContainer.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // Cast or parse errors end here and are shown in an alert with the exception's
                    // message.
                    ex.printStackTrace();
                    DialogUtils.alert(OldQuestionListActivity.this, ex.getMessage());
                } finally {
                    // The state is set to false here as well, so every path through onSuccess ends
                    // with the refresh indicator off.
                    Helper.setSwipeRefreshState(refreshListView, false);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // A network failure shows a status-code error dialog and stops the spinner; the
                // list and views are left as they were.
                DialogUtils.requestError(OldQuestionListActivity.this, statusCode);
                Helper.setSwipeRefreshState(refreshListView, false);
            }
        });
    }

    @OnClick(R.id.buttonForPostQuestion)
    public void onButtonForPostQuestionClick(View view) {
        Intent intent = new Intent(OldQuestionListActivity.this, PostQuestionActivity.class);
        startActivity(intent);
        finish();
    }
}
