/*
 * Fills the view fields of a MarketDemandItemViewHolder by looking each id up in source. It
 * attaches no listeners, so the constructor only assigns fields. unbind only nulls them and the
 * target, and it may run only once. Each lookup is required, so a row layout that lacks any of
 * these ids, or gives one another view type, makes binding throw when the holder is created.
 */
package cn.midetor.fupinban.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class MarketDemandRecyclerViewAdapter$MarketDemandItemViewHolder_ViewBinding<T extends MarketDemandRecyclerViewAdapter.MarketDemandItemViewHolder> implements Unbinder {
  protected T target;

  public MarketDemandRecyclerViewAdapter$MarketDemandItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws rather than storing null, so the adapter can use these fields
    // without null checks.
    target.textViewForProductName = finder.findRequiredViewAsType(source, R.id.textViewForProductName, "field 'textViewForProductName'", TextView.class);
    target.textViewForMarketPrice = finder.findRequiredViewAsType(source, R.id.textViewForMarketPrice, "field 'textViewForMarketPrice'", TextView.class);
    target.textViewForMarketPriceUnit = finder.findRequiredViewAsType(source, R.id.textViewForMarketPriceUnit, "field 'textViewForMarketPriceUnit'", TextView.class);
    target.imageViewForProductImage = finder.findRequiredViewAsType(source, R.id.imageViewForProductImage, "field 'imageViewForProductImage'", ImageView.class);
    target.textViewForProductAmount = finder.findRequiredViewAsType(source, R.id.textViewForProductAmount, "field 'textViewForProductAmount'", TextView.class);
    target.textViewForProductUnit = finder.findRequiredViewAsType(source, R.id.textViewForProductUnit, "field 'textViewForProductUnit'", TextView.class);
    target.textViewForProductAddress = finder.findRequiredViewAsType(source, R.id.textViewForProductAddress, "field 'textViewForProductAddress'", TextView.class);
    target.textViewForNeedTime = finder.findRequiredViewAsType(source, R.id.textViewForNeedTime, "field 'textViewForNeedTime'", TextView.class);
    // The call area is stored as a plain View because only its tag and click listener are used.
    target.viewForCallPhoneToLinkMan = finder.findRequiredView(source, R.id.viewForCallPhoneToLinkMan, "field 'viewForCallPhoneToLinkMan'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForProductName = null;
    target.textViewForMarketPrice = null;
    target.textViewForMarketPriceUnit = null;
    target.imageViewForProductImage = null;
    target.textViewForProductAmount = null;
    target.textViewForProductUnit = null;
    target.textViewForProductAddress = null;
    target.textViewForNeedTime = null;
    target.viewForCallPhoneToLinkMan = null;

    this.target = null;
  }
}
