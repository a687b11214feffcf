/*
 * Plugs RegisterActivity into ButterKnife's binding by building a RegisterActivity_ViewBinding,
 * which is returned as the Unbinder.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
    @Override
    public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
        return new RegisterActivity_ViewBinding<RegisterActivity>(target, finder, source);
    }
}
