/*
 * Shows a numbered accordion of question items in which tapping a title opens or closes that row
 * and collapses the other rows on screen. onBindViewHolder writes every text, tags the title with
 * the item and the content view with the item's id, and starts the row collapsed. After toggling,
 * the click listener calls closeOtherContent, which walks the attached rows and uses those id tags
 * to collapse every row whose id differs from the tapped one. The RecyclerView given to the
 * constructor is the one closeOtherContent searches, so it has to be the view this adapter is set
 * on.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.QuestionListItem;
import cn.midetor.fupinban.utils.Helper;

import java.util.List;

public class QuestionsListRecyclerViewAdapter extends RecyclerView.Adapter<QuestionsListRecyclerViewAdapter.QuestionsListViewHolder> {
    private List<QuestionListItem> questionListItems;
    private Context mContext = null;
    /**
     * Used only by closeOtherContent to reach the rows currently on screen.
     */
    private RecyclerView mRecyclerView;

    public QuestionsListRecyclerViewAdapter(Context context, RecyclerView recyclerView, List<QuestionListItem> itemList) {
        mContext = context;
        questionListItems = itemList;
        mRecyclerView = recyclerView;
    }

    @Override
    public QuestionsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionsListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final QuestionsListViewHolder holder, int position) {
        final QuestionListItem newListItem = questionListItems.get(position);
        String title = newListItem.getQuestion();
        // An empty or null question falls back to the description passed through Helper.cutString
        // with 15.
        if (TextUtils.isEmpty(title)) {
            title = Helper.cutString(newListItem.getDescribe(), 15);
        }
        // Numbering starts at 1: position 0 shows as "1." followed by the title.
        holder.textViewForQuestionsTitle.setText((position+1) + "." + title);
        holder.textViewForQuestionsTitle.setTag(newListItem);
        holder.textViewForQuestionContent.setText(newListItem.getDescribe());
        // This id tag is what closeOtherContent compares; it is boxed as Long so the cast there
        // matches.
        holder.textViewForQuestionContent.setTag(Long.valueOf(newListItem.getId()));
        holder.textViewForReplyUser.setText("回复：" + newListItem.getAdminname() + "  回复时间：" + newListItem.getAnswerTime());
        holder.textViewForReplyContent.setText(newListItem.getAnswer());
        // Each bind starts with the content and the reply collapsed.
        holder.textViewForQuestionContent.setVisibility(View.GONE);
        holder.viewForReplyContainer.setVisibility(View.GONE);
        holder.textViewForQuestionsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item back from the tag set at bind time.
                QuestionListItem innerItem = (QuestionListItem) v.getTag();
                if (holder.textViewForQuestionContent.getVisibility() == View.VISIBLE) {
                    holder.textViewForQuestionContent.setVisibility(View.GONE);
                    holder.viewForReplyContainer.setVisibility(View.GONE);
                } else {
                    holder.textViewForQuestionContent.setVisibility(View.VISIBLE);
                    // Unanswered items open only the content, not the reply block.
                    if (innerItem.isReply()) {
                        holder.viewForReplyContainer.setVisibility(View.VISIBLE);
                    }
                }
                // 把其余的问题内容都关掉
                closeOtherContent(innerItem.getId());
            }
        });
    }

    /**
     * 关闭其余的问题内容
     */
    private void closeOtherContent(long thisId) {
        // Any exception during the walk is printed and swallowed, leaving the rows already handled
        // as they are.
        try {
            // Loops up to the adapter's item count, but getChildAt indexes only attached children,
            // so indexes past the last attached child return null and are skipped.
            int count = mRecyclerView.getAdapter().getItemCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i ++) {
                View itemView = mRecyclerView.getChildAt(i);
                if (itemView == null) {
                    continue;
                }
                View textViewForQuestionContent = itemView.findViewById(R.id.textViewForQuestionContent);
                View viewForReplyContainer = itemView.findViewById(R.id.viewForReplyContainer);
                if (textViewForQuestionContent != null && textViewForQuestionContent.getTag() != null) {
                    // Rows carrying the tapped id are skipped, so the click listener's own toggle
                    // stands; with rows of ids 3, 7 and 9 on screen and 7 tapped, rows 3 and 9
                    // collapse.
                    if (thisId != (Long) textViewForQuestionContent.getTag()) {
                        textViewForQuestionContent.setVisibility(View.GONE);
                        viewForReplyContainer.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return questionListItems == null ? 0 : questionListItems.size();
    }

    class QuestionsListViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewForQuestionsTitle;
        private TextView textViewForReplyUser;
        private TextView textViewForReplyContent;
        private TextView textViewForQuestionContent;
        private View viewForReplyContainer;

        /**
         * Looks the row's views up once per inflated row; every later bind reuses these
         * references.
         */
        public QuestionsListViewHolder(View itemView) {
            super(itemView);
            viewForReplyContainer = itemView.findViewById(R.id.viewForReplyContainer);
            textViewForQuestionContent = (TextView) itemView.findViewById(R.id.textViewForQuestionContent);
            textViewForQuestionsTitle = (TextView) itemView.findViewById(R.id.textViewForQuestionsTitle);
            textViewForReplyUser = (TextView) itemView.findViewById(R.id.textViewForReplyUser);
            textViewForReplyContent = (TextView) itemView.findViewById(R.id.textViewForReplyContent);
        }
    }
}
