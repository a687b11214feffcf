/*
 * Shows messages in a RecyclerView backed by one list that the activity and the adapter share. The
 * base class calls initViews before initDatas, so the adapter exists before the first request, and
 * a pull-to-refresh gesture reruns initDatas. Each load turns the refresh spinner on, and both the
 * success and the failure path turn it off before handling the result.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.MessagesListRecyclerViewAdapter;
import cn.midetor.fupinban.models.MessageListItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 通知消息列表，下拉刷新，点击打开消息详情
 */
public class MessageListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshListView;
    /**
     * Shared by reference with the adapter; it is changed in place and the adapter notified, never
     * replaced, so the adapter always sees the same object.
     */
    private List<MessageListItem> messageList = new ArrayList<>();
    private MessagesListRecyclerViewAdapter adapter = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle(R.string.grid_icon_notification);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        refreshListView = (SwipeRefreshLayout) findViewById(R.id.refreshListView);
        RecyclerView listForMessages = (RecyclerView) findViewById(R.id.listForMessages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MessagesListRecyclerViewAdapter(this, messageList);
        listForMessages.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that item changes do not alter its own size, so updates need not
        // trigger a full relayout of the list view.
        listForMessages.setHasFixedSize(true);
        listForMessages.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initDatas() {
        // The list is handed to the spinner helper along with the on-state; this method itself
        // never clears it.
        Helper.setSwipeRefreshState(refreshListView, true, messageList);
        Helper.getMessageList(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                Helper.setSwipeRefreshState(refreshListView, false);
                // A false ret means the server answered but refused; its message is shown and the
                // list is left as it was.
                if (restResult.getRet()) {
                    JSONArray jsonArray = (JSONArray) restResult.getData();
                    List<MessageListItem> list = Helper.parseJson(jsonArray, MessageListItem.class.getName());
                    // Parsed items are appended to the existing list, then the adapter is told
                    // that any row may have changed.
                    messageList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    DialogUtils.alert(MessageListActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                Helper.setSwipeRefreshState(refreshListView, false);
                DialogUtils.requestError(MessageListActivity.this, statusCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        initDatas();
    }
}
