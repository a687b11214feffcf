/*
 * Supplies a ViewPager with one page per image URL, each page an ImageView inside a
 * RelativeLayout, and can also fill a LinearLayout with one dot per URL. All pages are built up
 * front in the constructor, and the OnImageShowListener is called right then for every URL so it
 * can load the image. The pager methods later only add and remove these ready-made views.
 */
package com.garmevik.slideview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SlidePageAdapter extends PagerAdapter {

	private OnImageShowListener  mListener = null;
	private ArrayList<String> ImagesUrls = null;
	private ArrayList<RelativeLayout> ImageViews = new ArrayList<RelativeLayout>();
	private Context mContext = null;
	private RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	public SlidePageAdapter(Context _mContext, ArrayList<String> _imagesUrls, LinearLayout sliderPager,
                            OnImageShowListener listener) {
		super();
		ImagesUrls = _imagesUrls;
		mContext = _mContext;
		this.mListener = listener;

		// The fields are already set when this check runs, but construction still fails without a
		// listener, since startShow calls the listener for every URL.
		if(this.mListener == null)
			throw new NullPointerException("You need set OnImageShowListener first.");

		startShow(sliderPager);
	}

	/**
	 * 开始初始化数据
	 */
	private void startShow(LinearLayout sliderPager) {
		LinearLayout.LayoutParams dotParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));

		for(int index = 0;index<ImagesUrls.size();index++){
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setLayoutParams(imageLayoutParams);

			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(imageLayoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			relativeLayout.addView(imageView);

			ImageViews.add(relativeLayout);

			/**
			 * 回调图片展示事件
			 */
			mListener.onImageShow(imageView, ImagesUrls.get(index));

			// Dots are optional, and a null sliderPager builds only the pages. Dot 0 gets the
			// page_focus background and the rest get page_unfocus. Each dot is sized by
			// DensityUtil.dip2px(8) with a left margin of DensityUtil.dip2px(6).
			if(sliderPager != null){
				ImageView dot = new ImageView(mContext);
				dotParam.setMargins(DensityUtil.dip2px(mContext, 6), 0, 0, 0);
				dot.setLayoutParams(dotParam);

				if (index == 0) {
					dot.setBackgroundResource(R.drawable.page_focus);
				} else {
					dot.setBackgroundResource(R.drawable.page_unfocus);
				}

				sliderPager.addView(dot);
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The prebuilt view itself is returned as the page key, which is why isViewFromObject can
		// compare by identity.
		container.addView(ImageViews.get(position), 0);
		return ImageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.ImageViews.get(position));
	}

	@Override
	public int getCount() {
		// The count reads the URL list, but pages come from ImageViews, which is built once from
		// that list. The list must therefore keep its size after construction.
		return ImagesUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
