/*
 * Fills FragmentQuotation's bound fields with views found in the given source, wires the "more
 * prices" click, and reverses both in unbind. Each lookup requires the view to exist. unbind nulls
 * the same fields, detaches the click listener and then clears target, so a second unbind throws.
 * The field list must stay in step with the @BindView and @OnClick annotations in
 * FragmentQuotation.
 */
package cn.midetor.fupinban.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.views.GridViewGallery;

public class FragmentQuotation_ViewBinding<T extends FragmentQuotation> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's field has
   * been nulled.
   */
  private View viewForLoadingMorePrice;

  public FragmentQuotation_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.swipeRefreshLayoutForCategoryContainer = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayoutForCategoryContainer, "field 'swipeRefreshLayoutForCategoryContainer'", SwipeRefreshLayout.class);
    target.frameLayoutForLoading = finder.findRequiredView(source, R.id.frameLayoutForLoading, "field 'frameLayoutForLoading'");
    target.textViewForLoadingTip = finder.findRequiredViewAsType(source, R.id.textViewForLoadingTip, "field 'textViewForLoadingTip'", TextView.class);
    target.gridViewGallery = finder.findRequiredViewAsType(source, R.id.gridViewGallery, "field 'gridViewGallery'", GridViewGallery.class);
    // One lookup serves both the field and the click handler, so the description names both.
    View view = finder.findRequiredView(source, R.id.textViewForLoadingMorePrice, "field 'textViewForLoadingMorePrice' and method 'onTextViewForLoadingMorePriceClick'");
    target.textViewForLoadingMorePrice = finder.castView(view, R.id.textViewForLoadingMorePrice, "field 'textViewForLoadingMorePrice'", TextView.class);
    viewForLoadingMorePrice = view;
    // Forwards clicks on that view to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextViewForLoadingMorePriceClick(p0);
      }
    });
    target.viewForPriceContainer = finder.findRequiredViewAsType(source, R.id.viewForPriceContainer, "field 'viewForPriceContainer'", LinearLayout.class);
    target.textViewForCategoryName = finder.findRequiredViewAsType(source, R.id.textViewForCategoryName, "field 'textViewForCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayoutForCategoryContainer = null;
    target.frameLayoutForLoading = null;
    target.textViewForLoadingTip = null;
    target.gridViewGallery = null;
    target.textViewForLoadingMorePrice = null;
    target.viewForPriceContainer = null;
    target.textViewForCategoryName = null;

    // Detaching the listener stops the view from calling back into the fragment once it is
    // unbound.
    viewForLoadingMorePrice.setOnClickListener(null);
    viewForLoadingMorePrice = null;

    this.target = null;
  }
}
