/*
 * Shows a list of question items, one inflated row per item; tapping a row expands or collapses a
 * details panel and, for answered questions, reveals the reply. onBindViewHolder fills the texts
 * and the status colour from the item at the given position, resets the details panel to hidden,
 * and stores the item as the container's tag. The click listener reads the item back from that tag
 * rather than from the bound position. The holder's view fields are filled by Butter Knife in its
 * constructor.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.QuestionListItem;
import cn.midetor.fupinban.utils.Helper;

import java.util.List;

/**
 * 旧的咨询的question适配器
 */

public class OldQuestionsListRecyclerViewAdapter extends RecyclerView.Adapter<OldQuestionsListRecyclerViewAdapter.QuestionsListViewHolder> {
    /**
     * Backing list read by position; only the reference is kept, so changes to it show only after
     * the adapter is notified.
     */
    private List<QuestionListItem> questionListItems;
    private Context mContext = null;

    public OldQuestionsListRecyclerViewAdapter(Context context, List<QuestionListItem> itemList) {
        mContext = context;
        questionListItems = itemList;
    }

    @Override
    public QuestionsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_old_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final QuestionsListViewHolder holder, int position) {
        // The else branch hides line and the reply content, so a recycled holder does not keep
        // them visible from an earlier replied item.
        final QuestionListItem item = questionListItems.get(position);
        holder.textViewForQuestionsTitle.setText(item.getQuestion());
        holder.textViewForQuestionContent.setText("咨询内容：" + item.getDescribe());
        // Answered items show a green status with the admin name and the answer time; unanswered
        // ones show a red status and no time.
        if (item.isReply()) {
            holder.line.setVisibility(View.VISIBLE);
            holder.textViewForReplyUser.setText("已回复/" + item.getAdminname());
            holder.textViewForReplyUser.setTextColor(Color.parseColor("#05C59C"));
            holder.textViewForReplyTime.setText("回复时间：" + item.getAnswerTime());
            holder.textViewForReplyTime.setVisibility(View.VISIBLE);
        }else {
            holder.textViewForReplyUser.setText("未回复");
            holder.textViewForReplyUser.setTextColor(Color.parseColor("#FF4D51"));
            holder.textViewForReplyTime.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.textViewForReplyContent.setVisibility(View.GONE);
        }
        // The answer text is set for every item, even unanswered ones, whose reply view stays
        // hidden.
        holder.textViewForReplyContent.setText(item.getAnswer());
        // Every bind starts collapsed, however the recycled holder was left.
        holder.hiddenInformation.setVisibility(View.GONE);
        holder.containerForNewsItem.setTag(item);
        holder.containerForNewsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionListItem innerItem = (QuestionListItem) v.getTag();
                // Tapping a collapsed row expands it; tapping an expanded one only hides the
                // details panel and leaves line and reply content as they are.
                if (holder.hiddenInformation.getVisibility() == View.VISIBLE) {
                    holder.hiddenInformation.setVisibility(View.GONE);
                } else {
                    holder.hiddenInformation.setVisibility(View.VISIBLE);
                    // Unanswered items get a toast instead of a reply.
                    if (!innerItem.isReply()) {
                        // 管理员没回复
                        Helper.toast("管理员暂未回复！");
                    } else {
                        // 回复了
                        holder.line.setVisibility(View.VISIBLE);
                        holder.textViewForReplyContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return questionListItems == null ? 0 : questionListItems.size();
    }

    /**
     * Holds one row's views, looked up once per inflated row by ButterKnife.bind in the
     * constructor.
     */
    class QuestionsListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewForQuestionsTitle)
        TextView textViewForQuestionsTitle;
        @BindView(R.id.textViewForReplyUser)
        TextView textViewForReplyUser;
        @BindView(R.id.textViewForReplyTime)
        TextView textViewForReplyTime;
        @BindView(R.id.textViewForReplyContent)
        TextView textViewForReplyContent;
        @BindView(R.id.containerForNewsItem)
        View containerForNewsItem;
        @BindView(R.id.textViewForQuestionContent)
        TextView textViewForQuestionContent;
        @BindView(R.id.hiddenInformation)
        LinearLayout hiddenInformation;
        @BindView(R.id.line)
        View line;

        public QuestionsListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
