/*
 * Creates the binding for a MyCooperativeInformationActivity and returns it as the Unbinder that
 * later releases the views and listeners.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyCooperativeInformationActivity_ViewBinder implements ViewBinder<MyCooperativeInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCooperativeInformationActivity target, Object source) {
    return new MyCooperativeInformationActivity_ViewBinding<>(target, finder, source);
  }
}
