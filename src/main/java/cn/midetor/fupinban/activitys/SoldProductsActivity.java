/*
 * Shows the list of sold products, filtered by the text in the search box. Opening the screen, a
 * swipe refresh and each change to the search text all go through renderProductList, which asks
 * Helper.getSoldProducts for the current keywords. Replies pass through the shared netHandler,
 * which refills productsList. That list is the same instance the adapter displays, so the adapter
 * must already be created in initViews before any reply arrives. netHandler also shows either an
 * empty-result or server message, or an error dialog.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.SoldProductRecyclerViewAdapter;
import cn.midetor.fupinban.models.SoldProductItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SoldProductsActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycleViewForProducts)
    RecyclerView recycleViewForProducts;
    @BindView(R.id.editTextForSearchCategory)
    EditText editTextForSearchCategory;
    @BindView(R.id.refreshListView)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.textViewForEmptyResult)
    TextView textViewForEmptyResult;

    /**
     * The adapter is given this exact list, so clearing and refilling it here changes what the
     * RecyclerView shows once notifyDataSetChanged is called.
     */
    private List<SoldProductItem> productsList = new ArrayList<>();
    private SoldProductRecyclerViewAdapter adapter = null;
    /**
     * Shared by every request; renderProductList wraps it so that only replies that are still
     * current reach onSuccess.
     */
    private HttpRequestClient.NetHandler netHandler = new HttpRequestClient.NetHandler() {
        @Override
        public void onSuccess(RestResult result) {

            // The list is cleared even when the server reports failure, and the adapter is told on
            // both outcomes.
            productsList.clear();

            if(result.getRet())
            {
                // This cast assumes that a successful result always carries a JSON array in its
                // data.
                JSONArray jsonArray = (JSONArray)result.getData();
                List<SoldProductItem> itemList =
                        Helper.parseJson(jsonArray, SoldProductItem.class.getName());
                productsList.addAll(itemList);
                adapter.notifyDataSetChanged();
                Helper.setSwipeRefreshState(swipeRefreshLayout, false);

                // An empty but successful reply shows a fixed message in place of the list, for
                // example when no sold product matches the keywords.
                if(productsList.size() == 0)
                {
                    textViewForEmptyResult.setText("没有已卖出的农产品");
                    textViewForEmptyResult.setVisibility(View.VISIBLE);
                }else{
                    textViewForEmptyResult.setVisibility(View.GONE);
                }
            }else{
                // On a server-reported failure the list is already empty, so the view clears and
                // the server's own message is shown instead.
                adapter.notifyDataSetChanged();
                Helper.setSwipeRefreshState(swipeRefreshLayout, false);
                textViewForEmptyResult.setText(result.getMsg());
                textViewForEmptyResult.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int code, Throwable errors) {
            // On a transport failure the list is left as it was, so earlier rows stay visible
            // under the error dialog.
            Helper.setSwipeRefreshState(swipeRefreshLayout, false);
            DialogUtils.requestError(SoldProductsActivity.this, code);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sold_products;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("已出售农产品");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoldProductsActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViews() {

        // This layout manager logs any IndexOutOfBoundsException raised while laying out children
        // and goes on, so the error does not propagate out of layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try{
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SoldProductRecyclerViewAdapter(this, productsList);
        recycleViewForProducts.setLayoutManager(linearLayoutManager);
        // Fixed size lets the RecyclerView skip resizing itself when the adapter's contents
        // change.
        recycleViewForProducts.setHasFixedSize(true);
        recycleViewForProducts.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initDatas() {

        // Turns the refresh indicator on before the request; the callbacks turn it off on every
        // outcome.
        Helper.setSwipeRefreshState(swipeRefreshLayout, true, productsList);
        renderProductList();
    }

    @OnTextChanged(R.id.editTextForSearchCategory)
    public void onSearchBoxChanged(CharSequence s, int start, int before, int count) {

        // A new request is sent on every keystroke; renderProductList drops a reply once the box
        // holds other text.
        renderProductList();
    }

    @Override
    public void onRefresh() {

        // A swipe refresh repeats the same path as the first load, including the current search
        // text.
        initDatas();
    }

    private void renderProductList()
    {
        // The keywords are captured at send time so the reply can be compared with the text the
        // box holds when it arrives.
        final String keywords = editTextForSearchCategory.getText().toString();
        Helper.getSoldProducts(keywords,
                new HttpRequestClient.NetHandler() {
                    @Override
                    public void onSuccess(RestResult result) {
                        // A slower reply for earlier text must not overwrite the newer results.
                        if (keywords.equals(editTextForSearchCategory.getText().toString()))
                            netHandler.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, Throwable errors) {
                        // Failures skip the keyword check, so even a failure for earlier text
                        // stops the spinner and shows the dialog.
                        netHandler.onFailure(code, errors);
                    }
                });
    }
}
