/*
 * Binds four SettingItem rows of a MyInformationActivity layout into the activity's fields and
 * routes clicks on two of those rows to the activity. The constructor finds each view through the
 * Finder with a required lookup, which throws if the view is absent. It keeps the two clicked
 * views in private fields so unbind can detach their listeners. unbind undoes the bindings and may
 * run only once, because a second call finds target null and throws.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.views.SettingItem;

public class MyInformationActivity_ViewBinding<T extends MyInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the phone row so unbind can remove its listener after the activity field is nulled.
   */
  private View view2131558447;

  /**
   * Holds the IsPool row for the same reason as the phone row.
   */
  private View view2131558445;

  public MyInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.myInformationItemName = finder.findRequiredViewAsType(source, R.id.myInformationItemName, "field 'myInformationItemName'", SettingItem.class);
    // One lookup binds both the phone field and its click method. The phone row and the IsPool row
    // both dispatch to onMyInformationItemClick.
    view = finder.findRequiredView(source, R.id.myInformationItemPhone, "field 'myInformationItemPhone' and method 'onMyInformationItemClick'");
    target.myInformationItemPhone = finder.castView(view, R.id.myInformationItemPhone, "field 'myInformationItemPhone'", SettingItem.class);
    view2131558447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the type of the handler's first parameter. The
        // string arguments only feed the error message if that cast fails.
        target.onMyInformationItemClick(finder.castParam(p0, "doClick", 0, "onMyInformationItemClick", 0));
      }
    });
    target.myInformationItemAddress = finder.findRequiredViewAsType(source, R.id.myInformationItemAddress, "field 'myInformationItemAddress'", SettingItem.class);
    view = finder.findRequiredView(source, R.id.myInformationItemIsPool, "field 'myInformationItemIsPool' and method 'onMyInformationItemClick'");
    target.myInformationItemIsPool = finder.castView(view, R.id.myInformationItemIsPool, "field 'myInformationItemIsPool'", SettingItem.class);
    view2131558445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyInformationItemClick(finder.castParam(p0, "doClick", 0, "onMyInformationItemClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myInformationItemName = null;
    target.myInformationItemPhone = null;
    target.myInformationItemAddress = null;
    target.myInformationItemIsPool = null;

    // Uses the private copies here because the activity fields were already nulled above.
    view2131558447.setOnClickListener(null);
    view2131558447 = null;
    view2131558445.setOnClickListener(null);
    view2131558445 = null;

    this.target = null;
  }
}
