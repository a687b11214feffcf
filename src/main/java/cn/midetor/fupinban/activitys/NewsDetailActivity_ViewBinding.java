/*
 * Connects NewsDetailActivity's four view fields to views found in source: the constructor looks
 * up each id through the finder and casts it to the field's type, and unbind clears the fields
 * again. The target reference marks a live binding.
 */
package cn.midetor.fupinban.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.midetor.fupinban.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  public NewsDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textViewForNewsDetailTitle = finder.findRequiredViewAsType(source, R.id.textViewForNewsDetailTitle, "field 'textViewForNewsDetailTitle'", TextView.class);
    target.textViewForNewsDetailFrom = finder.findRequiredViewAsType(source, R.id.textViewForNewsDetailFrom, "field 'textViewForNewsDetailFrom'", TextView.class);
    target.imageViewForNewsImage = finder.findRequiredViewAsType(source, R.id.imageViewForNewsImage, "field 'imageViewForNewsImage'", ImageView.class);
    target.textViewForNewsContent = finder.findRequiredViewAsType(source, R.id.textViewForNewsContent, "field 'textViewForNewsContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViewForNewsDetailTitle = null;
    target.textViewForNewsDetailFrom = null;
    target.imageViewForNewsImage = null;
    target.textViewForNewsContent = null;

    this.target = null;
  }
}
