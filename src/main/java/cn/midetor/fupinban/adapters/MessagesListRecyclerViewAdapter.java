/*
 * Shows a list of MessageListItem entries in a RecyclerView, one row per item with its title and
 * append time, and opens NewsDetailActivity when a row is tapped. The adapter keeps the context
 * and list given to its constructor. RecyclerView calls onCreateViewHolder to inflate a row,
 * onBindViewHolder to fill it and attach its click handler, and getItemCount to size the list.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.activitys.NewsDetailActivity;
import cn.midetor.fupinban.models.MessageListItem;

import java.util.List;

public class MessagesListRecyclerViewAdapter extends RecyclerView.Adapter<MessagesListRecyclerViewAdapter.NewsListViewHolder> {
    /**
     * Used both to inflate rows and to start the detail activity from a click.
     */
    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes show only after the adapter is
     * notified.
     */
    private List<MessageListItem> mNewsList;

    public MessagesListRecyclerViewAdapter(Context context, List<MessageListItem> itemList) {
        mContext = context;
        mNewsList = itemList;
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsListViewHolder holder, int position) {
        // There is no null check here because getItemCount returns 0 for a null list, so
        // RecyclerView never asks to bind a position then.
        final MessageListItem newListItem = mNewsList.get(position);
        holder.textViewForNewsTitle.setText(newListItem.getTitle());
        holder.textViewForNewsTime.setText(newListItem.getAppendTime());

        // The listener is set again on every bind, so a recycled row opens the item it shows now,
        // not the one it showed before.
        holder.containerForNewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(mContext, NewsDetailActivity.class);
                // The item id and a fixed title string go in as extras under the keys id and
                // title.
                detailIntent.putExtra("id", newListItem.getId());
                detailIntent.putExtra("title", "消息详情");
                mContext.startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binds only set text and a listener.
     */
    class NewsListViewHolder extends RecyclerView.ViewHolder {

        private View containerForNewsItem;
        private TextView textViewForNewsTitle;
        private TextView textViewForNewsTime;

        public NewsListViewHolder(View itemView) {
            super(itemView);
            containerForNewsItem = itemView.findViewById(R.id.containerForNewsItem);
            textViewForNewsTitle = (TextView) itemView.findViewById(R.id.textViewForNewsTitle);
            textViewForNewsTime = (TextView) itemView.findViewById(R.id.textViewForNewsTime);
        }
    }

}
