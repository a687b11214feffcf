/*
 * Creates the binding for a MyWebViewActivity: bind passes target, finder and source to a new
 * MyWebViewActivity_ViewBinding and returns it.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyWebViewActivity_ViewBinder implements ViewBinder<MyWebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, MyWebViewActivity target, Object source) {
    return new MyWebViewActivity_ViewBinding<>(target, finder, source);
  }
}
