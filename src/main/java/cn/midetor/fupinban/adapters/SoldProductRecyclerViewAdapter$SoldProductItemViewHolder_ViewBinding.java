/*
 * Fills the eight view fields of a sold-product row holder from its row view, and clears them
 * again on request. The constructor looks up each view by its resource id through the Finder and
 * assigns it straight into the holder's package-visible fields. unbind sets the same fields to
 * null and drops the held target, so calling unbind a second time throws.
 */
package cn.midetor.fupinban.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class SoldProductRecyclerViewAdapter$SoldProductItemViewHolder_ViewBinding<T extends SoldProductRecyclerViewAdapter.SoldProductItemViewHolder> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; unbind checks it for null to detect a
   * repeated call.
   */
  protected T target;

  public SoldProductRecyclerViewAdapter$SoldProductItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not under source or the view has a different type;
    // the quoted field name is used in that error message.
    target.textViewForProductName = finder.findRequiredViewAsType(source, R.id.textViewForProductName, "field 'textViewForProductName'", TextView.class);
    target.imageViewForProductImage = finder.findRequiredViewAsType(source, R.id.imageViewForProductImage, "field 'imageViewForProductImage'", ImageView.class);
    target.textViewForProductAmount = finder.findRequiredViewAsType(source, R.id.textViewForProductAmount, "field 'textViewForProductAmount'", TextView.class);
    target.textViewForProductUnit = finder.findRequiredViewAsType(source, R.id.textViewForProductUnit, "field 'textViewForProductUnit'", TextView.class);
    target.textViewForProductMoney = finder.findRequiredViewAsType(source, R.id.textViewForProductMoney, "field 'textViewForProductMoney'", TextView.class);
    target.textViewForProductPriceUnit = finder.findRequiredViewAsType(source, R.id.textViewForProductPriceUnit, "field 'textViewForProductPriceUnit'", TextView.class);
    target.textViewForSoldTime = finder.findRequiredViewAsType(source, R.id.textViewForSoldTime, "field 'textViewForSoldTime'", TextView.class);
    target.textViewForMarketPriceUnit = finder.findRequiredViewAsType(source, R.id.textViewForMarketPriceUnit, "field 'textViewForMarketPriceUnit'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForProductName = null;
    target.imageViewForProductImage = null;
    target.textViewForProductAmount = null;
    target.textViewForProductUnit = null;
    target.textViewForProductMoney = null;
    target.textViewForProductPriceUnit = null;
    target.textViewForSoldTime = null;
    target.textViewForMarketPriceUnit = null;

    // Cleared last, so only the first unbind call gets past the null check above.
    this.target = null;
  }
}
