/*
 * Builds each gallery page as a horizontal row of ImageViews, one per Drawable in the page's list,
 * for the paged gallery base class. The row fills its parent, and the click listener argument is
 * not used here.
 */
package com.garmevik.pagedgallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 图片画廊
 */
public class ImageGallery extends ViewPagerGallery<Drawable> {
  public ImageGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 每页图片直接由imageView实现即可，无需额外的多余控制
   */
  @Override
  public View getView(List<Drawable> pagedData, AdapterView.OnItemClickListener onItemClickListener) {
    ViewGroup.LayoutParams galleryItemParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    LinearLayout container = new LinearLayout(getContext());
    container.setLayoutParams(galleryItemParams);
    container.setOrientation(LinearLayout.HORIZONTAL);

    // All images on a page share one params object with weight 1.0, so with three drawables each
    // image gets a third of the row width.
    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

    for (Drawable drawable : pagedData) {
      ImageView imageView = new ImageView(getContext());
      imageView.setLayoutParams(imageViewParams);
      imageView.setImageDrawable(drawable);
      // FIT_XY stretches each drawable to fill its slot, ignoring its aspect ratio.
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      container.addView(imageView);
    }
    return container;
  }
}
