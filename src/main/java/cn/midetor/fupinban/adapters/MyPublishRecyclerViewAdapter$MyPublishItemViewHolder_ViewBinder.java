/*
 * Creates the Unbinder for a MyPublishItemViewHolder; the returned binding's constructor looks up
 * and assigns the holder's eight views at once.
 */
package cn.midetor.fupinban.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPublishRecyclerViewAdapter$MyPublishItemViewHolder_ViewBinder
    implements ViewBinder<MyPublishRecyclerViewAdapter.MyPublishItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyPublishRecyclerViewAdapter.MyPublishItemViewHolder target, Object source) {
    return new MyPublishRecyclerViewAdapter$MyPublishItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
