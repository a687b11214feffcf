/*
 * Puts a ViewPager underneath whatever the layout nests inside, adopts a nested LinearLayout as
 * the dot container, and advances pages on a repeating timer. setImageUrls installs a
 * SlidePageAdapter and hands it the dots. The page listener highlights the dot whose index matches
 * the selected page. startAutoScroll begins the timer and onDetachedFromWindow stops it.
 */
package com.garmevik.slideview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 自动轮播的图片控件。布局中放在它里面的 LinearLayout 作为小圆点的容器。
 */
public class SlideView extends FrameLayout {
	private final ViewPager mViewPager;
	private LinearLayout mDots;
	/**
	 * Delay between advances in ms; a change applies from the next scheduled run.
	 */
	private int mInterval = 3000;

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// With no adapter or a single page nothing moves, yet the task keeps rescheduling
			// itself.
			int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
			if (count > 1) {
				// Wraps after the last page: with 4 pages, index 3 goes to 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, mInterval);
		}
	};

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		// Index 0 draws the pager beneath children inflated from XML, so the dots sit on top.
		addView(mViewPager, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; mDots != null && i < mDots.getChildCount(); i++) {
					mDots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.page_focus : R.drawable.page_unfocus);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// When several LinearLayout children exist, the last one becomes the dot container.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof LinearLayout) mDots = (LinearLayout) getChildAt(i);
		}
	}

	public void setImageUrls(ArrayList<String> imageUrls, OnImageShowListener listener) {
		// Old dots are cleared before mDots goes to the new adapter.
		if (mDots != null) mDots.removeAllViews();
		mViewPager.setAdapter(new SlidePageAdapter(getContext(), imageUrls, mDots, listener));
	}

	public void setInterval(int interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		// Removing first keeps repeated calls from running two timers at once.
		removeCallbacks(mScrollTask);
		postDelayed(mScrollTask, mInterval);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer, so posted callbacks do not keep running for a detached view.
		removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}
}
