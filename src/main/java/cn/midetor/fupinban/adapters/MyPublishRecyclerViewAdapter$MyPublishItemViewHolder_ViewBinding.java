/*
 * Assigns the eight view fields of a MyPublishItemViewHolder, one ImageView and seven TextViews,
 * from a source view, and clears them on unbind. The constructor keeps the holder and resolves
 * each field by id through the Finder. unbind nulls each field and then drops the holder
 * reference, which makes a second unbind throw.
 */
package cn.midetor.fupinban.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class MyPublishRecyclerViewAdapter$MyPublishItemViewHolder_ViewBinding<T extends MyPublishRecyclerViewAdapter.MyPublishItemViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are gone.
   */
  protected T target;

  public MyPublishRecyclerViewAdapter$MyPublishItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A lookup throws, with the quoted field name in its message, when an id is absent from the
    // source or its view has a different type, so each field is set once the constructor returns.
    target.imageViewForProductImage = finder.findRequiredViewAsType(source, R.id.imageViewForProductImage, "field 'imageViewForProductImage'", ImageView.class);
    target.textViewForSaleProductName = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductName, "field 'textViewForSaleProductName'", TextView.class);
    target.textViewForSaleProductNums = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductNums, "field 'textViewForSaleProductNums'", TextView.class);
    target.textViewForSaleProductUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductUnit, "field 'textViewForSaleProductUnit'", TextView.class);
    target.textViewForSaleProductPrice = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductPrice, "field 'textViewForSaleProductPrice'", TextView.class);
    target.textViewForSaleProductFullUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductFullUnit, "field 'textViewForSaleProductFullUnit'", TextView.class);
    target.textViewForSaleProductTotalMoney = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductTotalMoney, "field 'textViewForSaleProductTotalMoney'", TextView.class);
    target.textViewForSaleProductMoneyUnit = finder.findRequiredViewAsType(source, R.id.textViewForSaleProductMoneyUnit, "field 'textViewForSaleProductMoneyUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise pass silently with nothing left to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the row's views be released even while the holder itself is still
    // referenced.
    target.imageViewForProductImage = null;
    target.textViewForSaleProductName = null;
    target.textViewForSaleProductNums = null;
    target.textViewForSaleProductUnit = null;
    target.textViewForSaleProductPrice = null;
    target.textViewForSaleProductFullUnit = null;
    target.textViewForSaleProductTotalMoney = null;
    target.textViewForSaleProductMoneyUnit = null;

    this.target = null;
  }
}
