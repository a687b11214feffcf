/*
 * Binds the settings screen's views to SettingActivity's fields and routes their clicks to the
 * activity's handler methods. The constructor looks up each required view in source, stores it on
 * the target and keeps its own reference so that unbind can later detach the listener. unbind
 * clears the target's fields and the listeners, then drops the target, so it may be called only
 * once per binding.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.views.SettingItem;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields below hold each clickable view so that unbind can remove its listener
   * after the target's own fields have been nulled.
   */
  private View view2131558452;

  private View view2131558453;

  private View view2131558451;

  private View view2131558450;

  /**
   * findRequiredView and castView come from ButterKnife and throw if the layout lacks the id or
   * the view has another type, so a layout change shows up here as an exception when the screen
   * opens.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.settingItemForChangePassword, "field 'settingItemForChangePassword' and method 'onChangedPasswordItemClick'");
    target.settingItemForChangePassword = finder.castView(view, R.id.settingItemForChangePassword, "field 'settingItemForChangePassword'", SettingItem.class);
    view2131558452 = view;
    // A debouncing listener drops a rapid second tap, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangedPasswordItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemForClearCache, "field 'settingItemForClearCache' and method 'onClearCacheItemClick'");
    target.settingItemForClearCache = finder.castView(view, R.id.settingItemForClearCache, "field 'settingItemForClearCache'", SettingItem.class);
    view2131558453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemForAboutApp, "field 'settingItemForAboutApp' and method 'onAboutAppItemClick'");
    target.settingItemForAboutApp = finder.castView(view, R.id.settingItemForAboutApp, "field 'settingItemForAboutApp'", SettingItem.class);
    view2131558451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutAppItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingButtonExitApp, "field 'settingButtonExitApp' and method 'onExitAccountButtonClick'");
    // The exit button is stored without a cast, unlike the three setting items above.
    target.settingButtonExitApp = view;
    view2131558450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitAccountButtonClick(p0);
      }
    });
    // The container gets no listener, so the binding keeps no reference to it and only its field
    // is cleared in unbind.
    target.settingButtonContainer = finder.findRequiredView(source, R.id.settingButtonContainer, "field 'settingButtonContainer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the first call clears it at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingItemForChangePassword = null;
    target.settingItemForClearCache = null;
    target.settingItemForAboutApp = null;
    target.settingButtonExitApp = null;
    target.settingButtonContainer = null;

    // Removing the listeners breaks the path from each view back to the activity through the
    // anonymous listener classes.
    view2131558452.setOnClickListener(null);
    view2131558452 = null;
    view2131558453.setOnClickListener(null);
    view2131558453 = null;
    view2131558451.setOnClickListener(null);
    view2131558451 = null;
    view2131558450.setOnClickListener(null);
    view2131558450 = null;

    this.target = null;
  }
}
