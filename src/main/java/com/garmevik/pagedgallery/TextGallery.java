/*
 * Builds each gallery page as a horizontal row of TextViews, one per string in the page's list,
 * for the paged gallery base class. The row fills its parent, and the click listener argument is
 * not used here.
 */
package com.garmevik.pagedgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 文字画廊
 */
public class TextGallery extends ViewPagerGallery<String> {

  public TextGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 每页TextView垂直水平居中，并展示文字
   */
  @Override
  public View getView(List<String> pagedData, AdapterView.OnItemClickListener onItemClickListener) {
    ViewGroup.LayoutParams galleryItemParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    LinearLayout container = new LinearLayout(getContext());
    container.setLayoutParams(galleryItemParams);
    container.setOrientation(LinearLayout.HORIZONTAL);

    for (String item : pagedData) {
      TextView textView = new TextView(getContext());
      // Weight 1.0 gives every text on a page an equal share of the row.
      textView.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
      // Each text is centred both ways in its slot and drawn at size 30, which setTextSize reads
      // as scaled pixels.
      textView.setGravity(Gravity.CENTER);
      textView.setText(item);
      textView.setTextSize(30);
      container.addView(textView);
    }

    return container;
  }
}
