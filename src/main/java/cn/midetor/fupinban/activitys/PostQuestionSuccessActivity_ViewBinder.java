/*
 * Gives ButterKnife the binder for PostQuestionSuccessActivity; bind just constructs a
 * PostQuestionSuccessActivity_ViewBinding, which does the view lookup and click wiring.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PostQuestionSuccessActivity_ViewBinder implements ViewBinder<PostQuestionSuccessActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PostQuestionSuccessActivity target, Object source) {
    return new PostQuestionSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
