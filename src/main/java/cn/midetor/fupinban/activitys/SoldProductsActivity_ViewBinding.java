/*
 * Binds the sold-products screen's views to the activity's fields and forwards text changes in the
 * search box to onSearchBoxChanged. The constructor attaches a TextWatcher and keeps both the box
 * and the watcher, because removing the watcher later needs that same instance. The other three
 * views are only looked up and stored. unbind nulls the fields and detaches the watcher, and may
 * run only once.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class SoldProductsActivity_ViewBinding<T extends SoldProductsActivity> implements Unbinder {
  protected T target;

  private View view2131558593;

  /**
   * Kept so that unbind can remove the exact watcher instance that was added.
   */
  private TextWatcher view2131558593TextWatcher;

  public SoldProductsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.editTextForSearchCategory, "field 'editTextForSearchCategory' and method 'onSearchBoxChanged'");
    target.editTextForSearchCategory = finder.castView(view, R.id.editTextForSearchCategory, "field 'editTextForSearchCategory'", EditText.class);
    view2131558593 = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are left empty.
    view2131558593TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchBoxChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558593TextWatcher);
    // These views get no listener, so nothing beyond the target's fields has to be cleared for
    // them.
    target.textViewForEmptyResult = finder.findRequiredViewAsType(source, R.id.textViewForEmptyResult, "field 'textViewForEmptyResult'", TextView.class);
    target.recycleViewForProducts = finder.findRequiredViewAsType(source, R.id.recycleViewForProducts, "field 'recycleViewForProducts'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshListView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared first, then the watcher is removed so that typing in the box can no
    // longer reach the activity.
    target.editTextForSearchCategory = null;
    target.textViewForEmptyResult = null;
    target.recycleViewForProducts = null;
    target.swipeRefreshLayout = null;

    ((TextView) view2131558593).removeTextChangedListener(view2131558593TextWatcher);
    view2131558593TextWatcher = null;
    view2131558593 = null;

    this.target = null;
  }
}
