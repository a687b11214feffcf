/*
 * Abstract RelativeLayout that shows a flat list of data items through a ViewPager, with several
 * items per page and an optional row of indicator dots pinned to the bottom. The constructor reads
 * the styled attributes and adds the ViewPager. The caller then passes data with setPagedData and
 * calls setup, which builds the dots, attaches a ViewPagerGalleryAdapter bound to this view and
 * shows page 0. getTotalPage, getItemsByPage and getItems split the list into pages of
 * mPerPageItems, and subclasses turn one page's items into a view in getView.
 */
package com.garmevik.pagedgallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ViewPager的分页画廊
 */
public abstract class ViewPagerGallery<TDataItem> extends RelativeLayout {
  /**
   * Both Log overloads check this constant, so while it is false they neither log nor print
   * anything.
   */
  private static final boolean isDebug = false;
  private static final String TAG = "__ViewPagerGallery";

  /* private members */

  // 所有分页内容
  private List<TDataItem> mPagedData;
  // 适配器
  private ViewPagerGalleryAdapter<TDataItem> adapter;
  // 主控件
  private ViewPager mViewPager;
  // 每页显示元素（可以是一个或者多个）
  private int mPerPageItems = 1;

  // 是否显示分页器
  private boolean mIsShowPage = true;
  // 分页器控件
  private LinearLayout mPager;
  // 分页器底部间距
  private int mPagerMaginBottom = 0;
  // 分页器元素间的边距
  private int mPagerItemMagin = 0;
  // 分页器元素宽度
  private int mPagerItemWidth = 0;
  // 分页器元素高度
  private int mPagerItemHeight = 0;
  // 焦点图片
  private Drawable mFocusedDrawable;
  // 失焦的图片
  private Drawable mUnFocusedDrawable;

  // 每项点击事件
  private AdapterView.OnItemClickListener onItemClickListener;

  public ViewPagerGallery(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attributes are resolved with defStyle as the default style attribute. Unset ones fall back to
   * showing the pager, one item per page, and the pager_focus and pager_unfocus drawables. Sizes
   * default to 10, 8, 10 and 10 passed through DensityUtil.dip2px.
   */
  public ViewPagerGallery(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    // 获取自定义属性和默认值
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerGallery, defStyle, 0);

    // 获取属性值

    // 是否显示分页器
    mIsShowPage = a.getBoolean(R.styleable.ViewPagerGallery_galleryShowPager, true);
    // 每页显示数量
    mPerPageItems = a.getInt(R.styleable.ViewPagerGallery_galleryPerPageItems, 1);
    // 获取焦点图标
    mFocusedDrawable = a.getDrawable(R.styleable.ViewPagerGallery_galleryPagerFocusedDrawable);
    if(mFocusedDrawable==null) mFocusedDrawable = getResources().getDrawable(R.drawable.pager_focus);
    // 获取失焦图标
    mUnFocusedDrawable = a.getDrawable(R.styleable.ViewPagerGallery_galleryPagerUnFocusedDrawable);
    if(mUnFocusedDrawable==null) mUnFocusedDrawable = getResources().getDrawable(R.drawable.pager_unfocus);
    // 分页器下边距
    mPagerMaginBottom = a.getDimensionPixelSize(
      R.styleable.ViewPagerGallery_galleryPagerMarginBottom, DensityUtil.dip2px(getContext(), 10));
    // 获取分页器元素的间距
    mPagerItemMagin = a.getDimensionPixelSize(
      R.styleable.ViewPagerGallery_galleryPagerItemMargin, DensityUtil.dip2px(getContext(), 8));
    // 获取分页器元素宽度
    mPagerItemWidth = a.getDimensionPixelSize(
      R.styleable.ViewPagerGallery_galleryPagerItemWidth, DensityUtil.dip2px(getContext(), 10));
    // 获取分页器元素高度
    mPagerItemHeight = a.getDimensionPixelSize(
      R.styleable.ViewPagerGallery_galleryPagerItemHeight, DensityUtil.dip2px(getContext(), 10));

    // 默认直接创建控件
    createViewPager();
    // The ViewPager becomes the only child here. The dot row that setup adds later comes after it,
    // so the dots draw on top of the pager.
    removeAllViews();
    addView(mViewPager);

    // 释放资源
    a.recycle();
  }

  /**
   * 画廊分页数据
   */
  public void setPagedData(List<TDataItem> pagedData) {
    // The list reference is kept as given. Before setup the adapter is null, so the refresh call
    // does nothing.
    mPagedData = pagedData;
    notifyDataChanged();
  }

  /**
   * 每页的元素（可以是多个）
   */
  public void setPerPageItems(int perPageItems) {
    // This value is only stored. Dots are counted from getTotalPage inside setup, so call this
    // before setup, or call setup again, for the dots to match.
    this.mPerPageItems = perPageItems;
  }

  /**
   * 每项点击事件
   */
  public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public AdapterView.OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  /**
   * 通知适配器刷新数据
   */
  public void notifyDataChanged() {
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  /**
   * 初始化，相当于画廊准备工作，包括初始化控件、添加数据、添加事件等
   */
  public boolean setup() {
    // setup returns false instead of throwing. The page-size check keeps the division in
    // getTotalPage, which createPager calls, from dividing by zero.
    if (mPagedData == null) {
      Log("setup: 没有设置分页数据，请先调用 setPagedData() 方法！");
      return false;
    }

    if (mPerPageItems < 1) {
      Log("setup: 每页显示元素，必须大于等于1！");
      return false;
    }

    // Each call rebuilds the dots and replaces the adapter, so calling setup again resets the
    // gallery to page 0.
    createPager();
    adapter = new ViewPagerGalleryAdapter<TDataItem>(this);
    mViewPager.setAdapter(adapter);

    // 默认定位到第一个view
    mViewPager.setCurrentItem(0);
    adapter.notifyDataSetChanged();
    return true;
  }

  /**
   * 获取当前页数据集合
   */
  public List<TDataItem> getItems(int page) {
    // Returns a new list that skips page * mPerPageItems items and takes getItemsByPage(page) of
    // them. With 7 items at 3 per page, page 2 skips 6 items and takes only item 6. A negative
    // page is treated as page 0.
    Log("getItems: current page " + page);

    // 获取总页数
    int totalPage = getTotalPage();

    // 判断当前页
    if (page < 0) page = 0;
    else if (page > totalPage) page = totalPage - 1;

    // 获取应忽略的数量
    int skipCount = (page == 0) ? 0 : (page * mPerPageItems);

    // 获取当前页应有的数量
    int currentPageDataCount = getItemsByPage(page);

    Log("getItems: current page " + page +
      ", per page " + mPerPageItems +
      ", skip " + skipCount +
      ", current page data " + currentPageDataCount);

    List<TDataItem> retDatas = new ArrayList<TDataItem>();
    // 遍历数据集合，逐项添加
    for (int i = skipCount; i < skipCount + currentPageDataCount; i++) {
      Log("getItems: loop i=" + i + ", data " + mPagedData.get(i));
      retDatas.add(mPagedData.get(i));
    }
    Log("getItems: current page data len " + retDatas.size());

    return retDatas;
  }

  /**
   * 获取总页数
   */
  public int getTotalPage() {
    // With no data, this returns 0, so createPager makes no dots and the page-change loop does
    // nothing.
    if (mPagedData == null) {
      Log("setup: 没有设置分页数据，请先调用 setPagedData() 方法！");
      return 0;
    }

    int totalPages = mPagedData.size();

    // Ceiling division: 7 items at 3 per page gives 7 % 3 = 1, so 7 / 3 + 1 = 3 pages, and 6 items
    // give exactly 2. With one item per page, the page count is the item count.
    if (mPerPageItems != 1) {
      // 进行分页
      totalPages = mPagedData.size() % mPerPageItems == 0 ? (mPagedData.size() / mPerPageItems) : (mPagedData.size() / mPerPageItems + 1);
    }

    return totalPages;
  }

  /**
   * 初始化主控件ViewPager
   */
  private void createViewPager() {
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    // 初始化ViewPager
    mViewPager = new ViewPager(getContext());
    mViewPager.setLayoutParams(layoutParams);
  }

  /**
   * 根据总页数创建分页器（小圆点）
   */
  private void createPager() {

    // 控制是否显示分页器
    if (!mIsShowPage) return;

    LayoutParams pagerParams = new LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT);
    pagerParams.setMargins(0, 0, 0, mPagerMaginBottom);
    pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    // 初始化Pager（小圆点）
    removeView(mPager);
    // The previous row, if any, was removed just above, so repeated setup calls leave only one dot
    // row.
    mPager = new LinearLayout(getContext());
    mPager.setLayoutParams(pagerParams);
    mPager.setGravity(Gravity.CENTER);

    // 清除所有添加的控件，防止重复添加小圆点按钮
    mPager.removeAllViews();

    // 小圆点布局参数
    LinearLayout.LayoutParams paramsForPager = new LinearLayout.LayoutParams(mPagerItemWidth, mPagerItemHeight);
    // Every dot, including the first, gets mPagerItemMagin on its left side only. Dot 0 starts
    // focused to match setCurrentItem(0).
    paramsForPager.setMargins(mPagerItemMagin, 0, 0, 0);

    // 生成小圆点
    for (int i = 0; i < getTotalPage(); i++) {
      ImageView imageView = new ImageView(getContext());
      if (i == 0) imageView.setImageDrawable(mFocusedDrawable);
      else imageView.setImageDrawable(mUnFocusedDrawable);
      mPager.addView(imageView, paramsForPager);
    }

    // 设置分页器切换事件
    addOnPageChangedListener();

    this.addView(mPager);
    this.requestLayout();
  }

  /**
   * 是否可见
   */
  public void setPagerVisibility(boolean isShow) {
    // If this is false before setup, setup creates no dots at all. After setup it hides the
    // existing row with GONE, so the row takes no space.
    mIsShowPage = isShow;

    if (mPager != null) {
      mPager.setVisibility(mIsShowPage ? VISIBLE : GONE);
      this.requestLayout();
    }
  }

  /**
   * 设置分页器切换事件，切换时图片做指定处理
   */
  private void addOnPageChangedListener() {
    // 再次 setup() 时去掉上次的监听，只保留一个
    mViewPager.clearOnPageChangeListeners();
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        try {
          // Children are read back in the order createPager added them, so dot i stands for page
          // i. Any exception is printed rather than thrown.
          for (int i = 0; i < getTotalPage(); i++) {
            ImageView iv = (ImageView) mPager.getChildAt(i);
            if (i == position) {
              iv.setImageDrawable(mFocusedDrawable);
            } else {
              iv.setImageDrawable(mUnFocusedDrawable);
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }


  /**
   * 获取指定页应该有的数量
   */
  private int getItemsByPage(int page) {
    Log("getItemsByPage: current page " + page);

    // Each page gets mPerPageItems, except the last page, which gets the remainder when the size
    // does not divide evenly. With 7 items at 3 per page, page 2 gets 7 % 3 = 1, while with 6
    // items every page gets 3.
    int totalPage = getTotalPage();
    Log("getItemsByPage: total page " + totalPage);

    // 最后一页则判断被整除数，否则返回最大值
    int currentPageItemNums = (mPagedData.size() % mPerPageItems) == 0 ? mPerPageItems : (page < (totalPage - 1)) ? mPerPageItems : (mPagedData.size() % mPerPageItems);
    Log("getItemsByPage: current page items " + currentPageItemNums);

    return currentPageItemNums;
  }

  /**
   * 所有子项展示的控件，子类实现该方法，实现自己的逻辑，并必须返回一个view
   */
  public abstract View getView(List<TDataItem> pagedData, AdapterView.OnItemClickListener onItemClickListener);

  private void Log(String msg) {
    if (isDebug) android.util.Log.i(TAG, msg);
  }

  private void Log(Exception ex) {
    if (isDebug) ex.printStackTrace();
  }
}
