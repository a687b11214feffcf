/*
 * Fills the old-question row holder's eight view fields from source through Butter Knife's Finder,
 * and clears them all again on unbind. The constructor does every lookup at once, so a layout
 * missing any listed id fails when the row is bound rather than at first use. A binding can be
 * unbound only once.
 */
package cn.midetor.fupinban.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class OldQuestionsListRecyclerViewAdapter$QuestionsListViewHolder_ViewBinding<T extends OldQuestionsListRecyclerViewAdapter.QuestionsListViewHolder> implements Unbinder {
  protected T target;

  public OldQuestionsListRecyclerViewAdapter$QuestionsListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textViewForQuestionsTitle = finder.findRequiredViewAsType(source, R.id.textViewForQuestionsTitle, "field 'textViewForQuestionsTitle'", TextView.class);
    target.textViewForReplyUser = finder.findRequiredViewAsType(source, R.id.textViewForReplyUser, "field 'textViewForReplyUser'", TextView.class);
    target.textViewForReplyTime = finder.findRequiredViewAsType(source, R.id.textViewForReplyTime, "field 'textViewForReplyTime'", TextView.class);
    target.textViewForReplyContent = finder.findRequiredViewAsType(source, R.id.textViewForReplyContent, "field 'textViewForReplyContent'", TextView.class);
    // containerForNewsItem and line are fetched without a type, as plain View fields, so no class
    // check is made for them.
    target.containerForNewsItem = finder.findRequiredView(source, R.id.containerForNewsItem, "field 'containerForNewsItem'");
    target.textViewForQuestionContent = finder.findRequiredViewAsType(source, R.id.textViewForQuestionContent, "field 'textViewForQuestionContent'", TextView.class);
    target.hiddenInformation = finder.findRequiredViewAsType(source, R.id.hiddenInformation, "field 'hiddenInformation'", LinearLayout.class);
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForQuestionsTitle = null;
    target.textViewForReplyUser = null;
    target.textViewForReplyTime = null;
    target.textViewForReplyContent = null;
    target.containerForNewsItem = null;
    target.textViewForQuestionContent = null;
    target.hiddenInformation = null;
    target.line = null;

    // Dropping target lets the holder be collected independently of this binding.
    this.target = null;
  }
}
