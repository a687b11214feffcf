/*
 * Binds FragmentMy's four view fields to views found in the source. It also gives the avatar a
 * debounced click listener that calls onAvatarImageViewClick. unbind nulls the fields, removes the
 * listener and clears the target, so a second unbind throws IllegalStateException.
 */
package cn.midetor.fupinban.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.views.MyGridView;

public class FragmentMy_ViewBinding<T extends FragmentMy> implements Unbinder {
  protected T target;

  /**
   * Keeps the avatar view so unbind can remove its listener after the field is nulled.
   */
  private View view2131558442;

  public FragmentMy_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    target.frameLayoutForLoading = finder.findRequiredView(source, R.id.frameLayoutForLoading, "field 'frameLayoutForLoading'");
    View view = finder.findRequiredView(source, R.id.imageViewForUserAvatar, "field 'imageViewForUserAvatar' and method 'onAvatarImageViewClick'");
    // castView checks that the found view is an ImageView before assigning it, failing with the
    // field's description otherwise.
    target.imageViewForUserAvatar = finder.castView(view, R.id.imageViewForUserAvatar, "field 'imageViewForUserAvatar'", ImageView.class);
    view2131558442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView to fit the method's parameter, and names
        // doClick and onAvatarImageViewClick in its error if the cast fails.
        target.onAvatarImageViewClick(finder.<ImageView>castParam(p0, "doClick", 0, "onAvatarImageViewClick", 0));
      }
    });
    target.textViewForUserName = finder.findRequiredViewAsType(source, R.id.textViewForUserName, "field 'textViewForUserName'", TextView.class);
    target.gridViewForMyPageModules = finder.findRequiredViewAsType(source, R.id.gridViewForMyPageModules, "field 'gridViewForMyPageModules'", MyGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayoutForLoading = null;
    target.imageViewForUserAvatar = null;
    target.textViewForUserName = null;
    target.gridViewForMyPageModules = null;

    view2131558442.setOnClickListener(null);
    view2131558442 = null;

    this.target = null;
  }
}
