/*
 * Butter Knife entry point for the sale-product row holder: bind creates the matching ViewBinding,
 * which fills the holder's view fields from source and is returned as the Unbinder.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaleProductsRecyclerViewAdapter$SaleProductItemViewHolder_ViewBinder implements ViewBinder<SaleProductsRecyclerViewAdapter.SaleProductItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SaleProductsRecyclerViewAdapter.SaleProductItemViewHolder target, Object source) {
    return new SaleProductsRecyclerViewAdapter$SaleProductItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
