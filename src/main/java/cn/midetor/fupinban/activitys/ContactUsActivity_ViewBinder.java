/*
 * Creates the click bindings for a ContactUsActivity and returns them as an Unbinder for later
 * release.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ContactUsActivity_ViewBinder implements ViewBinder<ContactUsActivity> {
  @Override public Unbinder bind(Finder finder, ContactUsActivity target, Object source) {
    return new ContactUsActivity_ViewBinding<>(target, finder, source);
  }
}
