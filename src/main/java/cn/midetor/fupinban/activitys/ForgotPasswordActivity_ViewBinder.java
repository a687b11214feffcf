/*
 * Bridges the binding framework to ForgotPasswordActivity: bind creates a
 * ForgotPasswordActivity_ViewBinding that looks up the views, attaches the click handlers and
 * later undoes both.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordActivity_ViewBinder implements ViewBinder<ForgotPasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgotPasswordActivity target, Object source) {
    return new ForgotPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
