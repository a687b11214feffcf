/*
 * Assigns the home fragment's four bound view fields from the given source, each found by resource
 * id and checked for type. unbind sets them back to null and releases the fragment; it throws if
 * called again after that.
 */
package cn.midetor.fupinban.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.views.MyGridView;

import com.garmevik.slideview.SlideView;

public class FragmentHome_ViewBinding<T extends FragmentHome> implements Unbinder {
  protected T target;

  public FragmentHome_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gridViewForModules = finder.findRequiredViewAsType(source, R.id.gridViewForModules, "field 'gridViewForModules'", MyGridView.class);
    target.slideView = finder.findRequiredViewAsType(source, R.id.slideView, "field 'slideView'", SlideView.class);
    target.slideViewPager = finder.findRequiredViewAsType(source, R.id.slideViewPager, "field 'slideViewPager'", LinearLayout.class);
    target.textViewForSlideTip = finder.findRequiredViewAsType(source, R.id.textViewForSlideTip, "field 'textViewForSlideTip'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridViewForModules = null;
    target.slideView = null;
    target.slideViewPager = null;
    target.textViewForSlideTip = null;

    this.target = null;
  }
}
