/*
 * Implements the ViewBinder hook for MarketDemandItemViewHolder: each bind call creates the
 * matching ViewBinding, which assigns the holder's row views and can clear them later.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketDemandRecyclerViewAdapter$MarketDemandItemViewHolder_ViewBinder implements ViewBinder<MarketDemandRecyclerViewAdapter.MarketDemandItemViewHolder> {
  @Override public Unbinder bind(Finder finder, MarketDemandRecyclerViewAdapter.MarketDemandItemViewHolder target, Object source) {
    return new MarketDemandRecyclerViewAdapter$MarketDemandItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
