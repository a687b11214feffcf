/*
 * Creates the view binding for a ChooseCatagoryActivity and returns it as an Unbinder, so the same
 * object can later release the views and listener it attached.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ChooseCatagoryActivity_ViewBinder implements ViewBinder<ChooseCatagoryActivity> {
  @Override public Unbinder bind(Finder finder, ChooseCatagoryActivity target, Object source) {
    return new ChooseCatagoryActivity_ViewBinding<>(target, finder, source);
  }
}
