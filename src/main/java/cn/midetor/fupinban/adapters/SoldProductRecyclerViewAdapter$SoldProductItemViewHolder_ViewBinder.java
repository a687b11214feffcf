/*
 * Gives ButterKnife the binder for a sold-product row holder: bind builds the matching
 * ViewBinding, which looks up the row's views at once and is returned as the Unbinder that later
 * clears them.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SoldProductRecyclerViewAdapter$SoldProductItemViewHolder_ViewBinder implements ViewBinder<SoldProductRecyclerViewAdapter.SoldProductItemViewHolder> {
  @Override public Unbinder bind(Finder finder, SoldProductRecyclerViewAdapter.SoldProductItemViewHolder target, Object source) {
    return new SoldProductRecyclerViewAdapter$SoldProductItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
