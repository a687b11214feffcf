/*
 * Creates the Unbinder that assigns and later clears the view fields of a
 * MyPerformanceItemViewHolder; the returned binding's constructor does all the lookups at once.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPerformanceRecyclerViewAdapter$MyPerformanceItemViewHolder_ViewBinder
    implements ViewBinder<MyPerformanceRecyclerViewAdapter.MyPerformanceItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyPerformanceRecyclerViewAdapter.MyPerformanceItemViewHolder target,
      Object source) {
    return new MyPerformanceRecyclerViewAdapter$MyPerformanceItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
