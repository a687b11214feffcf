/*
 * Shows the user's products for sale in a pull-to-refresh list and applies sale and amount changes
 * reported by the list adapter. initDatas turns on the refresh indicator and fetches products
 * through Helper.getUserSaleProducts, appending the parsed items to productsList, the list given
 * to the adapter in initViews. A pull-to-refresh calls initDatas again, and so does a successful
 * sale or amount change in onProductListChanged. Each request path ends by turning the indicator
 * off, and server or network errors are shown in an alert.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.SaleProductsRecyclerViewAdapter;
import cn.midetor.fupinban.models.SaleProductItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightText;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyPublishActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, SaleProductsRecyclerViewAdapter.IOnProductListChangedListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listForSaleProducts)
    RecyclerView listForSaleProducts;

    private List<SaleProductItem> productsList = new ArrayList<>();
    private SaleProductsRecyclerViewAdapter adapter = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIconRightText toolbarWithLeftIcon = super.inflateToolbar(R.id.toolbarWithLeftIconRightText, ToolbarWithLeftIconRightText.class);
        toolbarWithLeftIcon.setTitle("我的发布");
        toolbarWithLeftIcon.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand text opens SoldProductsActivity.
        toolbarWithLeftIcon.setToolbarRightText("已出售");
        toolbarWithLeftIcon.setToolbarRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyPublishActivity.this, SoldProductsActivity.class));
            }
        });
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SaleProductsRecyclerViewAdapter(this, productsList);
        // Registers this activity so the adapter's sale and amount actions reach
        // onProductListChanged.
        adapter.setOnProductListChangedListener(this);
        listForSaleProducts.setLayoutManager(linearLayoutManager);
        listForSaleProducts.setHasFixedSize(true);
        listForSaleProducts.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected void initDatas() {
        // This call also receives productsList, unlike the two-argument calls that turn the
        // indicator off.
        Helper.setSwipeRefreshState(swipeRefreshLayout, true, productsList);
        renderProductList();
    }

    private void renderProductList() {
        Helper.getUserSaleProducts(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                if (restResult.getRet()) {
                    // The data is cast to JSONArray and converted by Helper.parseJson using the
                    // item class name; the items are added to the existing list.
                    JSONArray jsonArray = (JSONArray)restResult.getData();
                    List<SaleProductItem> list = Helper.parseJson(jsonArray, SaleProductItem.class.getName());
                    productsList.addAll(list);
                    adapter.notifyDataSetChanged();

                    Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                } else {
                    Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                    DialogUtils.alert(MyPublishActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                DialogUtils.requestError(MyPublishActivity.this, statusCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        initDatas();
    }

    @Override
    public void onProductListChanged(SaleProductsRecyclerViewAdapter.ProductListChangeType changeType, SaleProductItem item, int amount) {
        // The indicator is turned on before the request and stays on until initDatas finishes or
        // an error path turns it off.
        Helper.setSwipeRefreshState(swipeRefreshLayout, true);
        HttpRequestClient.NetHandler handler = new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                if (restResult.getRet()) {
                    // On success the list is fetched again through initDatas instead of being
                    // edited locally.
                    initDatas();
                } else {
                    Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                    DialogUtils.alert(MyPublishActivity.this, restResult.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                DialogUtils.requestError(MyPublishActivity.this, statusCode);
            }
        };
        // A Sale change goes to Helper.saleProduct and every other change type to
        // Helper.changeAmount. Both receive the item's id, the given amount and the shared
        // handler, with null as the first argument.
        if (changeType == SaleProductsRecyclerViewAdapter.ProductListChangeType.Sale) {
            Helper.saleProduct(null, item.getId(), amount, handler);
        } else {
            Helper.changeAmount(null, item.getId(), amount, handler);
        }
    }
}
