/*
 * Binds ContactUsActivity's five SettingItem rows and routes each row's clicks to its own handler.
 * The constructor finds each required view, assigns it to the activity field and keeps it in a
 * private field, then sets a DebouncingOnClickListener whose doClick calls the matching click
 * method. unbind clears the activity fields, removes each click listener and drops the kept views;
 * it can run only once.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.views.SettingItem;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  private View view2131558597;

  private View view2131558598;

  private View view2131558599;

  private View view2131558600;

  private View view2131558601;

  public ContactUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field and handler when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.contactUsPhone, "field 'contactUsPhone' and method 'onContactUsPhoneClick'");
    target.contactUsPhone = finder.castView(view, R.id.contactUsPhone, "field 'contactUsPhone'", SettingItem.class);
    view2131558597 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so a quick double tap runs the handler once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactUsPhoneClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contactUsWebUrl, "field 'contactUsWebUrl' and method 'onContactUsWebUrlClick'");
    target.contactUsWebUrl = finder.castView(view, R.id.contactUsWebUrl, "field 'contactUsWebUrl'", SettingItem.class);
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactUsWebUrlClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contactUsEmail, "field 'contactUsEmail' and method 'onContactUsEmailClick'");
    target.contactUsEmail = finder.castView(view, R.id.contactUsEmail, "field 'contactUsEmail'", SettingItem.class);
    view2131558599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactUsEmailClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contactUsWechat, "field 'contactUsWechat' and method 'onContactUsWechatClick'");
    target.contactUsWechat = finder.castView(view, R.id.contactUsWechat, "field 'contactUsWechat'", SettingItem.class);
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactUsWechatClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.contactUsAddress, "field 'contactUsAddress' and method 'onContactUsAddressClick'");
    target.contactUsAddress = finder.castView(view, R.id.contactUsAddress, "field 'contactUsAddress'", SettingItem.class);
    view2131558601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContactUsAddressClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity keeps no view references after unbind.
    target.contactUsPhone = null;
    target.contactUsWebUrl = null;
    target.contactUsEmail = null;
    target.contactUsWechat = null;
    target.contactUsAddress = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;

    this.target = null;
  }
}
