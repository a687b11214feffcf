/*
 * Lets ViewPager show a ViewPagerGallery: the page count and every page view come from the
 * gallery, while the adapter only adds and removes those views.
 */
package com.garmevik.pagedgallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 画廊的适配器：每页由画廊的 getView() 按该页的数据生成
 */
public class ViewPagerGalleryAdapter<TDataItem> extends PagerAdapter {
  private final ViewPagerGallery<TDataItem> mGallery;

  public ViewPagerGalleryAdapter(ViewPagerGallery<TDataItem> gallery) {
    mGallery = gallery;
  }

  @Override
  public int getCount() {
    return mGallery.getTotalPage();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // A fresh view is built each time a page is instantiated, from that page's items and the
    // gallery's click listener.
    View page = mGallery.getView(mGallery.getItems(position), mGallery.getOnItemClickListener());
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removing the view on destroy keeps only live pages in the container.
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself, so comparing identity is enough.
    return view == object;
  }

  @Override
  public int getItemPosition(Object object) {
    // Pages are rebuilt from the data on every notifyDataSetChanged().
    return POSITION_NONE;
  }
}
