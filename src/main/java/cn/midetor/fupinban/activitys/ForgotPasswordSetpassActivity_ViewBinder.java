/*
 * Hands the binding framework a ForgotPasswordSetpassActivity_ViewBinding for the target, which
 * binds its views and the next-button click and later releases them.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordSetpassActivity_ViewBinder implements ViewBinder<ForgotPasswordSetpassActivity> {
  @Override public Unbinder bind(Finder finder, ForgotPasswordSetpassActivity target, Object source) {
    return new ForgotPasswordSetpassActivity_ViewBinding<>(target, finder, source);
  }
}
