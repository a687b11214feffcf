/*
 * Shows NewListItem entries as rows with a title and a line joining the append time and the
 * source, and opens MyWebViewActivity when a row is tapped. It has the same shape as the message
 * list adapter: inflate in onCreateViewHolder, fill the row and attach a click listener in
 * onBindViewHolder, and count in getItemCount.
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
import cn.midetor.fupinban.activitys.MyWebViewActivity;
import cn.midetor.fupinban.models.NewListItem;

import java.util.List;

public class NewsListRecyclerViewAdapter extends RecyclerView.Adapter<NewsListRecyclerViewAdapter.NewsListViewHolder> {
    private Context mContext;

    /**
     * Held by reference; getItemCount returns 0 when it is null, so binding never sees a null
     * list.
     */
    private List<NewListItem> mNewsList;

    public NewsListRecyclerViewAdapter(Context context, List<NewListItem> itemList) {
        mContext = context;
        mNewsList = itemList;
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsListViewHolder holder, int position) {
        final NewListItem newListItem = mNewsList.get(position);
        holder.textViewForNewsTitle.setText(newListItem.getTitle());
        // Joins the append time, a fixed source label and the source into one string; a null
        // source would show as the text null.
        holder.textViewForNewsTime.setText(newListItem.getAppendTime() + "  来源：" + newListItem.getSource());

        // Set again on each bind, so a recycled row opens the item it currently shows.
        holder.containerForNewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(mContext, MyWebViewActivity.class);
                // Only the id and a fixed title string are passed, under the keys id and title.
                detailIntent.putExtra("id", newListItem.getId());
                detailIntent.putExtra("title", "资讯详情");
                mContext.startActivity(detailIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsList == null ? 0 : mNewsList.size();
    }

    /**
     * Finds its three views once, when the row is created, so binds only set text and a listener.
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
