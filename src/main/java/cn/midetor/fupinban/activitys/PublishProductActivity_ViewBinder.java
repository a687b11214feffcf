/*
 * Gives ButterKnife its binder for PublishProductActivity; bind constructs a
 * PublishProductActivity_ViewBinding, which does all lookups and listener wiring.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishProductActivity_ViewBinder implements ViewBinder<PublishProductActivity> {
  @Override
  public Unbinder bind(final Finder finder, final PublishProductActivity target, Object source) {
    return new PublishProductActivity_ViewBinding<>(target, finder, source);
  }
}
