/*
 * Creates a FragmentMy_ViewBinding, which binds the target's views at construction and is returned
 * as its Unbinder.
 */
package cn.midetor.fupinban.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMy_ViewBinder implements ViewBinder<FragmentMy> {
  @Override public Unbinder bind(Finder finder, FragmentMy target, Object source) {
    return new FragmentMy_ViewBinding<>(target, finder, source);
  }
}
