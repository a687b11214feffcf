/*
 * Entry point ButterKnife uses for FragmentQuotation: bind builds a FragmentQuotation_ViewBinding
 * over the given source.
 */
package cn.midetor.fupinban.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentQuotation_ViewBinder implements ViewBinder<FragmentQuotation> {
  @Override public Unbinder bind(Finder finder, FragmentQuotation target, Object source) {
    return new FragmentQuotation_ViewBinding<>(target, finder, source);
  }
}
