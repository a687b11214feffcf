/*
 * Gives ButterKnife the binder for the news fragment; bind returns a
 * FragmentInformation_ViewBinding that is built for the given target and source.
 */
package cn.midetor.fupinban.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentInformation_ViewBinder implements ViewBinder<FragmentInformation> {
  @Override public Unbinder bind(Finder finder, FragmentInformation target, Object source) {
    return new FragmentInformation_ViewBinding<>(target, finder, source);
  }
}
