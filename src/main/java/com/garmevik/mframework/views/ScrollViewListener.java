/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package com.garmevik.mframework.views;

public interface ScrollViewListener {
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
