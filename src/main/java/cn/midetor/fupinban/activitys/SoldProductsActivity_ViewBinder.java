/*
 * Implements the ViewBinder hook for SoldProductsActivity: each bind call creates a
 * SoldProductsActivity_ViewBinding that looks up the views and later unbinds them.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoldProductsActivity_ViewBinder implements ViewBinder<SoldProductsActivity> {
  @Override public Unbinder bind(Finder finder, SoldProductsActivity target, Object source) {
    return new SoldProductsActivity_ViewBinding<>(target, finder, source);
  }
}
