/*
 * Connects a FragmentInformation to the views of its layout. The constructor looks up each
 * required view by id and stores it in the target's fields. It also gives the top-line container a
 * debounced click listener that calls onTopLineClick. unbind clears the eight fields and that
 * listener, then drops the target, so a second unbind throws IllegalStateException.
 */
package cn.midetor.fupinban.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class FragmentInformation_ViewBinding<T extends FragmentInformation> implements Unbinder {
  protected T target;

  /**
   * Keeps the container after the target's field is cleared, so unbind can still remove its
   * listener.
   */
  private View view2131558714;

  public FragmentInformation_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.frameLayoutForLoading = finder.findRequiredView(source, R.id.frameLayoutForLoading, "field 'frameLayoutForLoading'");
    // One lookup serves as both field and click source, and the description names both for the
    // error raised when the id is absent.
    View view = finder.findRequiredView(source, R.id.containerForTopLine, "field 'containerForTopLine' and method 'onTopLineClick'");
    target.containerForTopLine = view;
    view2131558714 = view;
    // Ignores further clicks until its posted reset runs, so a burst of taps reaches
    // onTopLineClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopLineClick(p0);
      }
    });
    // findRequiredViewAsType also casts to the given class and fails with the description if the
    // view has another type.
    target.imageViewForTopLine = finder.findRequiredViewAsType(source, R.id.imageViewForTopLine, "field 'imageViewForTopLine'", ImageView.class);
    target.textViewForTopLineTitle = finder.findRequiredViewAsType(source, R.id.textViewForTopLineTitle, "field 'textViewForTopLineTitle'", TextView.class);
    target.textViewForTopLineFrom = finder.findRequiredViewAsType(source, R.id.textViewForTopLineFrom, "field 'textViewForTopLineFrom'", TextView.class);
    target.textViewForTopLineAddress = finder.findRequiredViewAsType(source, R.id.textViewForTopLineAddress, "field 'textViewForTopLineAddress'", TextView.class);
    target.listForInformation = finder.findRequiredViewAsType(source, R.id.listForInformation, "field 'listForInformation'", RecyclerView.class);
    target.refreshListView = finder.findRequiredViewAsType(source, R.id.refreshListView, "field 'refreshListView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayoutForLoading = null;
    target.containerForTopLine = null;
    target.imageViewForTopLine = null;
    target.textViewForTopLineTitle = null;
    target.textViewForTopLineFrom = null;
    target.textViewForTopLineAddress = null;
    target.listForInformation = null;
    target.refreshListView = null;

    // Dropping the listener releases its hold on target, so the view no longer keeps the fragment
    // reachable.
    view2131558714.setOnClickListener(null);
    view2131558714 = null;

    this.target = null;
  }
}
