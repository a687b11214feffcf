/*
 * Returns a new MyInformationActivity_ViewBinding for the target, which binds its views and is the
 * Unbinder that later releases them.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyInformationActivity_ViewBinder implements ViewBinder<MyInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyInformationActivity target, Object source) {
    return new MyInformationActivity_ViewBinding<>(target, finder, source);
  }
}
