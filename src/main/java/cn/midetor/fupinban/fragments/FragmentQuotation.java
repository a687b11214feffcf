/*
 * Shows a price-quotation tab: a paged grid of product categories loaded from the server and,
 * below it, a two-column list of prices for the chosen category. Nothing is built until the tab
 * first becomes visible. setUserVisibleHint then schedules mainEntry, which binds the views, sets
 * up the grid and the placeholder, and starts loading. renderCategorys fills the grid and opens
 * the first category through renderPriceList, as a grid click does; that reply goes through
 * renderPricesList and createPriceRow. Pull-to-refresh reruns initData. shownCategoryId is shared
 * between requests so that only the latest category's reply is drawn.
 */
package cn.midetor.fupinban.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.CategoryItem;
import cn.midetor.fupinban.models.ProductPurchase;
import cn.midetor.fupinban.toolbars.ToolbarSimple;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.views.GridViewGallery;

import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FragmentQuotation extends FragmentBase implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayoutForCategoryContainer)
    SwipeRefreshLayout swipeRefreshLayoutForCategoryContainer;
    @BindView(R.id.frameLayoutForLoading)
    View frameLayoutForLoading;
    @BindView(R.id.textViewForLoadingTip)
    TextView textViewForLoadingTip;
    @BindView(R.id.gridViewGallery)
    GridViewGallery gridViewGallery;
    @BindView(R.id.textViewForLoadingMorePrice)
    TextView textViewForLoadingMorePrice;
    @BindView(R.id.viewForPriceContainer)
    LinearLayout viewForPriceContainer;
    @BindView(R.id.textViewForCategoryName)
    TextView textViewForCategoryName;
    
    
    /**
     * Paged data for the grid. renderCategorys replaces this reference with a newly parsed list
     * rather than filling it, so the grid must be handed the new list again.
     */
    private List<CategoryItem> categoryItemList = new ArrayList<>();
    /**
     * Replaced, not filled, on each successful price reply.
     */
    private List<ProductPurchase> productPurchases = new ArrayList<>();

    /**
     * One placeholder view holds the "querying", error and empty messages. Callers remove it and
     * add it back to viewForPriceContainer. It is created in initView, so renderPriceList needs
     * initView to have run first.
     */
    private TextView noPricesView = null;
    /**
     * The category whose prices are asked for last; replies for any other are dropped.
     */
    private long shownCategoryId = 0;
    /**
     * Number of two-item rows shown before the price container is capped in height and the "more"
     * link appears.
     */
    private int maxRow = 4;

    /**
     * Set only at the end of mainEntry, so later visibility changes do not rebuild the view or
     * reload data. A failed category load clears it, so the next visible hint retries.
     */
    boolean isLoaded = false;

    @NonNull
    public static FragmentQuotation newInstance() {
        Bundle args = new Bundle();
        FragmentQuotation fragment = new FragmentQuotation();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are not bound here; binding waits for mainEntry, which runs once the tab is first
        // visible.
        return super.initView(inflater, container, R.layout.fragment_quotaion);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The 100 ms delay runs mainEntry after the visibility change returns. If the tab is
        // hidden and shown again within that window, a second load is queued; it finds isLoaded
        // set by the first and does nothing.
        if (isVisibleToUser && !isLoaded)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isLoaded) mainEntry();
                }
            }, 100);
    }

    @Override
    protected void mainEntry() {
        // The bind must come before the three init calls, which all use bound fields. initView
        // must precede initData because the category reply can reach renderPriceList, which needs
        // noPricesView.
        super.initView(LayoutInflater.from(getActivity()), null,
                R.layout.fragment_quotaion);
        ButterKnife.bind(this, rootView);

        initToolbar();
        initView();
        initData();

        isLoaded = true;
    }

    @Override
    protected void initToolbar() {
        //toolBar
        super.inflateToolbar(R.id.toolbarForMainActivity, ToolbarSimple.class).setTitle(R.string.bottom_bar_quotation);
    }

    private void initView() {
        swipeRefreshLayoutForCategoryContainer.setOnRefreshListener(this);

        gridViewGallery.setPagedData(categoryItemList);
        gridViewGallery.setPerPageItems(8);
        // With more than 8 categories (one page of setPerPageItems) the pager is shown. Otherwise
        // the grid gets a fixed 210dp height. The list is still empty here, so renderCategorys
        // sets the pager again once the categories arrive.
        if (categoryItemList.size() > 8)
            gridViewGallery.setPagerVisibility(true);
        else {
            gridViewGallery.setPagerVisibility(false);
            // Used when all categories fit on one page of 8: the grid gets a fixed 210dp height
            // with no pager.
            gridViewGallery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(getContext(), 210)));
        }


        // The category id is read from the tag on the name TextView and parsed with Long.valueOf,
        // so that tag must be a numeric string or the click throws NumberFormatException.
        gridViewGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridViewGallery.CategoryItemAdapter.CategoryItemViewHolder holder = (GridViewGallery.CategoryItemAdapter.CategoryItemViewHolder) view.getTag();
                TextView textView = holder.getName();

                long categoryId = Long.valueOf(textView.getTag().toString());
                String categoryName = textView.getText().toString();

                renderPriceList(categoryId, categoryName);
            }
        });
        // Runs after the data, page size and click listener are set. renderCategorys calls it
        // again once it has swapped in new data.
        gridViewGallery.setup();


        //没有数据时的显示
        ViewGroup.LayoutParams noPriceViewParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 40));
        // Built once here and reused for every price request, which swaps its text as needed.
        noPricesView = new TextView(getContext());
        noPricesView.setGravity(Gravity.CENTER_VERTICAL);
        noPricesView.setTextColor(Color.parseColor("#999999"));
        noPricesView.setTextSize(14);
        noPricesView.setText("暂无报价");
        noPricesView.setLayoutParams(noPriceViewParams);

    }

    /**
     * Also the pull-to-refresh path, so each refresh reloads categories and then the first
     * category's prices.
     */
    @Override
    protected void initData() {
        //读取信息
        showLoadingFrame("载入行情");
        // Turns the refresh indicator on. The matching call that turns it off is made only in
        // renderCategorys' success branch.
        Helper.setSwipeRefreshState(swipeRefreshLayoutForCategoryContainer, true, new List[]{categoryItemList, productPurchases});

        //渲染分类
        renderCategorys();
    }

    /**
     * Hides the content and shows msg in the loading frame. It serves both for progress text and
     * for error messages.
     */
    private void showLoadingFrame(String msg) {
        swipeRefreshLayoutForCategoryContainer.setVisibility(View.GONE);
        frameLayoutForLoading.setVisibility(View.VISIBLE);
        textViewForLoadingTip.setText(msg);
    }

    private void hideLoadingFrame() {
        swipeRefreshLayoutForCategoryContainer.setVisibility(View.VISIBLE);
        frameLayoutForLoading.setVisibility(View.GONE);
    }

    private void renderCategorys() {
        //获取产品分类
        Helper.getIconCategorys(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                try {
                    if (restResult.getRet()) {
                        // If the data is not a JSONArray, the ClassCastException is caught below
                        // and its message shown in the loading frame.
                        JSONArray jsonArray = (JSONArray) restResult.getData();

                        //清空
                        categoryItemList.clear();

                        //载入
                        categoryItemList = Helper.parseJson(jsonArray, CategoryItem.class.getName());
                        // categoryItemList now refers to a new object, so it is passed to the grid
                        // again before setup rebuilds it.
                        gridViewGallery.setPagedData(categoryItemList);
                        // The pager shows only with more than one page: 9 categories turn it on, 8
                        // leave it off.
                        gridViewGallery.setPagerVisibility(categoryItemList.size() > 8);
                        gridViewGallery.setup();

                        //链接二级菜单
                        if (categoryItemList.size() > 0) {
                            // The first category is opened automatically so the price area is not
                            // left empty after a load or refresh.
                            CategoryItem categoryItem = categoryItemList.get(0);

                            renderPriceList(categoryItem.getId(), categoryItem.getName());
                        }

                        hideLoadingFrame();
                        Helper.setSwipeRefreshState(swipeRefreshLayoutForCategoryContainer, false);
                    } else {
                        // A server-reported failure reuses the loading frame as the error display
                        // and hides the content. Clearing isLoaded lets the next visible hint
                        // retry, here and on the two failures below.
                        showLoadingFrame(restResult.getMsg());
                        isLoaded = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFrame(e.getMessage());
                    isLoaded = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                showLoadingFrame("载入行情信息出错");
                isLoaded = false;
            }
        });

    }

    /**
     * Removes the height cap so every price row shows, then hides the link. renderPricesList sets
     * the cap again on the next load that has more than maxRow rows.
     */
    @OnClick(R.id.textViewForLoadingMorePrice)
    public void onTextViewForLoadingMorePriceClick(View view) {
        ViewGroup.LayoutParams layoutParams = viewForPriceContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewForPriceContainer.setLayoutParams(layoutParams);

        textViewForLoadingMorePrice.setVisibility(View.GONE);
    }

    /**
     * Shows the name and a "querying" placeholder at once, then replaces them when the request
     * finishes. A reply for an earlier category that arrives after a later click is dropped.
     */
    private void renderPriceList(final long categoryId, String categoryName) {
        //设置产品分类名
        textViewForCategoryName.setText(categoryName);
        // Recorded before the request is sent, so both callbacks can compare their own categoryId
        // against the latest one.
        shownCategoryId = categoryId;

        //显示信息
        viewForPriceContainer.removeAllViews();
        // The container shows only this placeholder while the request is in flight, clearing rows
        // from the previous category.
        noPricesView.setText("正在查询...");
        viewForPriceContainer.addView(noPricesView);

        Helper.getProductPurchaseByCategoryId(categoryId, new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // Drops stale replies. If A is clicked, then B, and A's reply arrives last, A's id
                // no longer matches shownCategoryId and nothing changes.
                if (categoryId != shownCategoryId) return;
                try {
                    if (restResult.getRet()) {
                        JSONArray jsonArray = (JSONArray) restResult.getData();
                        productPurchases = Helper.parseJson(jsonArray, ProductPurchase.class.getName());

                        renderPricesList(productPurchases);
                    } else {
                        // A server-reported failure shows its message in the placeholder instead
                        // of rows.
                        viewForPriceContainer.removeAllViews();
                        noPricesView.setText(restResult.getMsg());
                        viewForPriceContainer.addView(noPricesView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    viewForPriceContainer.removeAllViews();
                    noPricesView.setText(e.getMessage());
                    viewForPriceContainer.addView(noPricesView);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                // Same stale-reply check as in onSuccess, so an old failure cannot overwrite a
                // newer category's rows.
                if (categoryId != shownCategoryId) return;
                viewForPriceContainer.removeAllViews();
                noPricesView.setText("载入产品报价出错");
                viewForPriceContainer.addView(noPricesView);
            }
        });
    }

    /**
     * An empty list keeps the placeholder in place and shows "暂无报价" in it.
     */
    private void renderPricesList(List<ProductPurchase> prices) {
        int len = prices.size();

        if (len > 0) {
            //渲染价格表
            viewForPriceContainer.removeAllViews();

            // Rows hold two items each, so this rounds up: 7 prices give 3 + 1 = 4 rows.
            int maxLine = len % 2 == 0 ? len / 2 : (len / 2) + 1;

            // Above maxRow (4) rows, for example 9 prices giving 5 rows, the height is capped and
            // the "more" link shown.
            if (maxLine > maxRow) {
                textViewForLoadingMorePrice.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = viewForPriceContainer.getLayoutParams();
                // Four rows of 50dp, the row height set in createPriceRow, plus 15dp: 4 * 50 + 15
                // = 215dp.
                layoutParams.height = DensityUtil.dip2px(getContext(), maxRow * 50 + 15);
                viewForPriceContainer.setLayoutParams(layoutParams);
            } else {
                // This branch also undoes an earlier cap or expansion left over from a previous
                // category.
                textViewForLoadingMorePrice.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = viewForPriceContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewForPriceContainer.setLayoutParams(layoutParams);
            }

            for (int i = 0; i < maxLine; i++) {
                // Row i takes two items while (i + 1) * 2 <= len. With 7 prices, row 3 tests 8 <=
                // 7, gets one item, and takes index 6.
                int length = ((i + 1) * 2) <= len ? 2 : 1;
                ProductPurchase[] items = new ProductPurchase[length];
                for (int j = 0; j < length; j++) {
                    items[j] = prices.get((i * 2) + j);
                }

                //从表视图
                View view = createPriceRow(items);
                viewForPriceContainer.addView(view);
            }
        } else {
            // The placeholder added by renderPriceList is still the container's only child, so
            // changing its text is enough.
            noPricesView.setText("暂无报价");
        }

        viewForPriceContainer.requestLayout();
    }

    private View createPriceRow(ProductPurchase[] prices) {
        View view = null;
        // Returns null for a null or empty array. renderPricesList always passes one or two items.
        if (prices == null || prices.length == 0) return view;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 50));
        // Inflated without a parent, so the 50dp params must be set on the view explicitly.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_product_price, null);
        view.setLayoutParams(params);

        TextView textViewForProduct1Name = ((TextView) view.findViewById(R.id.textViewForProduct1Name));
        TextView textViewForProduct1Unit = ((TextView) view.findViewById(R.id.textViewForProduct1Unit));
        TextView textViewForProduct1Price = ((TextView) view.findViewById(R.id.textViewForProduct1Price));

        TextView textViewForProduct2Name = ((TextView) view.findViewById(R.id.textViewForProduct2Name));
        TextView textViewForProduct2Unit = ((TextView) view.findViewById(R.id.textViewForProduct2Unit));
        TextView textViewForProduct2Price = ((TextView) view.findViewById(R.id.textViewForProduct2Price));

        textViewForProduct1Name.setText(prices[0].getProductname());
        textViewForProduct1Unit.setText(prices[0].getUnitname());
        // The price is turned into text by string concatenation.
        textViewForProduct1Price.setText("" + prices[0].getPrice());

        // A one-item row leaves the second column's views as they are in the inflated layout.
        if (prices.length > 1) {
            textViewForProduct2Name.setText(prices[1].getProductname());
            textViewForProduct2Unit.setText(prices[1].getUnitname());
            textViewForProduct2Price.setText("" + prices[1].getPrice());
        }

        return view;
    }

    @Override
    public void onRefresh() {
        // Reloads categories and then the first category's prices, so the selected category resets
        // to the first.
        initData();
    }
}
