/*
 * Binds MyPublishActivity's swipe-refresh layout and product list from the source by id, checking
 * each view's type. No click listeners are set, so unbind only nulls the two fields and clears
 * target. It throws if unbind is called a second time.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  public MyPublishActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listForSaleProducts = finder.findRequiredViewAsType(source, R.id.listForSaleProducts, "field 'listForSaleProducts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.listForSaleProducts = null;

    this.target = null;
  }
}
