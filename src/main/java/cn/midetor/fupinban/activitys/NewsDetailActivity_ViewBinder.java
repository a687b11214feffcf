/*
 * Creates the binding for a NewsDetailActivity: bind passes target, finder and source to a new
 * NewsDetailActivity_ViewBinding and returns it.
 */
package cn.midetor.fupinban.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsDetailActivity_ViewBinder implements ViewBinder<NewsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsDetailActivity target, Object source) {
    return new NewsDetailActivity_ViewBinding<>(target, finder, source);
  }
}
