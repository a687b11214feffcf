/*
 * Gives ButterKnife the binder for the home fragment; bind returns a FragmentHome_ViewBinding,
 * which assigns the views at once.
 */
package cn.midetor.fupinban.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentHome_ViewBinder implements ViewBinder<FragmentHome> {
  @Override public Unbinder bind(Finder finder, FragmentHome target, Object source) {
    return new FragmentHome_ViewBinding<>(target, finder, source);
  }
}
