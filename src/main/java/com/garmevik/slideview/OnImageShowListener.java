package com.garmevik.slideview;

import android.widget.ImageView;

/**
 * Callback that loads an image URL into an ImageView.
 */
public interface OnImageShowListener {

	/**
	 * @param imageView 需要展示图片的ImageView
	 * @param url 需要展示图片的URL地址
	 */
	public void onImageShow(ImageView imageView, String url);
}
