/*
 * The constructor looks up the five SettingItem rows in source and assigns them to the target's
 * fields. It also attaches click listeners to three of them that forward to
 * onCooperativeItemClick. Those three views are kept here as well so unbind can detach their
 * listeners. unbind clears the target's fields, the listeners and the target reference, and throws
 * if called a second time.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.views.SettingItem;

// Generated code from Butter Knife. Do not modify!
public class MyCooperativeInformationActivity_ViewBinding<T extends MyCooperativeInformationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  protected T target;

  /**
   * Holds the contact row so unbind can remove its listener; the next two fields do the same for
   * the product and scope rows.
   */
  private View view2131558632;

  private View view2131558634;

  private View view2131558635;

  public MyCooperativeInformationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the description string names the field in that error.
    target.cooperativeItemName = finder.findRequiredViewAsType(source, R.id.cooperativeItemName, "field 'cooperativeItemName'", SettingItem.class);
    view = finder.findRequiredView(source, R.id.cooperativeItemLinkMan, "field 'cooperativeItemLinkMan' and method 'onCooperativeItemClick'");
    target.cooperativeItemLinkMan = finder.castView(view, R.id.cooperativeItemLinkMan, "field 'cooperativeItemLinkMan'", SettingItem.class);
    view2131558632 = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap opens one
    // dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to SettingItem before passing it to the activity's handler.
        target.onCooperativeItemClick(finder.<SettingItem>castParam(p0, "doClick", 0, "onCooperativeItemClick", 0));
      }
    });
    target.cooperativeItemAddress = finder.findRequiredViewAsType(source, R.id.cooperativeItemAddress, "field 'cooperativeItemAddress'", SettingItem.class);
    view = finder.findRequiredView(source, R.id.cooperativeItemProductRange, "field 'cooperativeItemProductRange' and method 'onCooperativeItemClick'");
    target.cooperativeItemProductRange = finder.castView(view, R.id.cooperativeItemProductRange, "field 'cooperativeItemProductRange'", SettingItem.class);
    view2131558634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCooperativeItemClick(finder.<SettingItem>castParam(p0, "doClick", 0, "onCooperativeItemClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cooperativeItemScope, "field 'cooperativeItemScope' and method 'onCooperativeItemClick'");
    target.cooperativeItemScope = finder.castView(view, R.id.cooperativeItemScope, "field 'cooperativeItemScope'", SettingItem.class);
    view2131558635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCooperativeItemClick(finder.<SettingItem>castParam(p0, "doClick", 0, "onCooperativeItemClick", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cooperativeItemName = null;
    target.cooperativeItemLinkMan = null;
    target.cooperativeItemAddress = null;
    target.cooperativeItemProductRange = null;
    target.cooperativeItemScope = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131558632.setOnClickListener(null);
    view2131558632 = null;
    view2131558634.setOnClickListener(null);
    view2131558634 = null;
    view2131558635.setOnClickListener(null);
    view2131558635 = null;

    this.target = null;
  }
}
