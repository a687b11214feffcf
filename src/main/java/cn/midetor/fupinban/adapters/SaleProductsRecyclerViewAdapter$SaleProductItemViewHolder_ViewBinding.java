/*
 * Fills the sale-product row holder's ten view fields from source through Butter Knife's Finder,
 * then nulls them all on unbind. Each lookup is required and typed, so a layout lacking one of the
 * ids, or holding a view of an incompatible class there, fails in the constructor instead of at
 * first use.
 */
package cn.midetor.fupinban.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class SaleProductsRecyclerViewAdapter$SaleProductItemViewHolder_ViewBinding<T extends SaleProductsRecyclerViewAdapter.SaleProductItemViewHolder> implements Unbinder {
  protected T target;

  public SaleProductsRecyclerViewAdapter$SaleProductItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    // target is kept so unbind can clear the same holder later.
    this.target = target;

    // The image is bound as ImageView; every other field, the two buttons included, is bound as
    // TextView, so any TextView subclass in the layout is accepted.
    target.imageViewForProductImage = finder.findRequiredViewAsType(source, R.id.imageViewForProductImage, "field 'imageViewForProductImage'", ImageView.class);
    target.textViewForSaleProductName = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductName, "field 'textViewForSaleProductName'", TextView.class);
    target.textViewForSaleProductNums = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductNums, "field 'textViewForSaleProductNums'", TextView.class);
    target.textViewForSaleProductUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductUnit, "field 'textViewForSaleProductUnit'", TextView.class);
    target.textViewForSaleProductPrice = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductPrice, "field 'textViewForSaleProductPrice'", TextView.class);
    target.textViewForSaleProductFullUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductFullUnit, "field 'textViewForSaleProductFullUnit'", TextView.class);
    target.textViewForSaleProductTotalMoney = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductTotalMoney, "field 'textViewForSaleProductTotalMoney'", TextView.class);
    target.textViewForSaleProductMoneyUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductMoneyUnit, "field 'textViewForSaleProductMoneyUnit'", TextView.class);
    target.buttonForSaleProduct = finder.findRequiredViewAsType(source, R.id.buttonForSaleProduct, "field 'buttonForSaleProduct'", TextView.class);
    target.buttonForChangeProductCount = finder.findRequiredViewAsType(source, R.id.buttonForChangeProductCount, "field 'buttonForChangeProductCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewForProductImage = null;
    target.textViewForSaleProductName = null;
    target.textViewForSaleProductNums = null;
    target.textViewForSaleProductUnit = null;
    target.textViewForSaleProductPrice = null;
    target.textViewForSaleProductFullUnit = null;
    target.textViewForSaleProductTotalMoney = null;
    target.textViewForSaleProductMoneyUnit = null;
    target.buttonForSaleProduct = null;
    target.buttonForChangeProductCount = null;

    // Releasing target lets the holder be collected apart from this binding.
    this.target = null;
  }
}
