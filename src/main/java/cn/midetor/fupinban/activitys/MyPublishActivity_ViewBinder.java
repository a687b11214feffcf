/*
 * Builds a MyPublishActivity_ViewBinding for the given activity and source and returns it as the
 * Unbinder that later clears the bindings.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPublishActivity_ViewBinder implements ViewBinder<MyPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPublishActivity target, Object source) {
    return new MyPublishActivity_ViewBinding<>(target, finder, source);
  }
}
