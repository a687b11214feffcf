/*
 * Hands a MyPerformanceActivity and its view source to a new MyPerformanceActivity_ViewBinding and
 * returns it as the Unbinder that later releases the bindings.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPerformanceActivity_ViewBinder implements ViewBinder<MyPerformanceActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPerformanceActivity target, Object source) {
    return new MyPerformanceActivity_ViewBinding<>(target, finder, source);
  }
}
