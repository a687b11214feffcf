/*
 * Creates the binding for an OldQuestionListActivity: bind passes target, finder and source to a
 * new OldQuestionListActivity_ViewBinding and returns it.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OldQuestionListActivity_ViewBinder implements ViewBinder<OldQuestionListActivity> {
  @Override
  public Unbinder bind(Finder finder, OldQuestionListActivity target, Object source) {
    return new OldQuestionListActivity_ViewBinding<>(target, finder, source);
  }
}
