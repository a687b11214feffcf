/*
 * Hands ButterKnife a binder for PostQuestionActivity; bind builds a
 * PostQuestionActivity_ViewBinding, whose constructor does all view lookup and wiring.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostQuestionActivity_ViewBinder implements ViewBinder<PostQuestionActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PostQuestionActivity target, Object source) {
    return new PostQuestionActivity_ViewBinding<>(target, finder, source);
  }
}
