package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.views.SettingItem;

/**
 * Connects AboutActivity's annotated fields and click methods to the views found in the source.
 * The constructor looks up each view by id and stores it on the target. For each clickable view it
 * also installs a debouncing listener that forwards to the activity's handler. The clickable views
 * are kept in fields so that unbind can detach their listeners; unbind nulls everything and can
 * run only once.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View view2131558585;

  private View view2131558584;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // both the field and the handler that depend on it.
    view = finder.findRequiredView(source, R.id.textViewForAboutCopyright, "field 'textViewForAboutCopyright' and method 'onTextViewForAboutCopyrightClick'");
    target.textViewForAboutCopyright = finder.castView(view, R.id.textViewForAboutCopyright, "field 'textViewForAboutCopyright'", TextView.class);
    view2131558585 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTextViewForAboutCopyrightClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemForWechat, "field 'settingItemForWechat' and method 'onSettingItemForWechatClick'");
    target.settingItemForWechat = finder.castView(view, R.id.settingItemForWechat, "field 'settingItemForWechat'", SettingItem.class);
    view2131558584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingItemForWechatClick(view);
      }
    });
    target.textViewForAppVersion = finder.findRequiredViewAsType(source, R.id.textViewForAppVersion, "field 'textViewForAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForAboutCopyright = null;
    target.settingItemForWechat = null;
    target.textViewForAppVersion = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through its views.
    view2131558585.setOnClickListener(null);
    view2131558585 = null;
    view2131558584.setOnClickListener(null);
    view2131558584 = null;

    this.target = null;
  }
}
