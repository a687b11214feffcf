/*
 * Butter Knife entry point for the old-question row holder: bind creates the matching ViewBinding,
 * which fills the holder's view fields from source and is returned as the Unbinder.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OldQuestionsListRecyclerViewAdapter$QuestionsListViewHolder_ViewBinder implements ViewBinder<OldQuestionsListRecyclerViewAdapter.QuestionsListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OldQuestionsListRecyclerViewAdapter.QuestionsListViewHolder target, Object source) {
    return new OldQuestionsListRecyclerViewAdapter$QuestionsListViewHolder_ViewBinding<>(target, finder, source);
  }
}
