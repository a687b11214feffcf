/*
 * Searches market demand entries by product name and shows them in a RecyclerView. One handler
 * object serves every request, whether started by typing in the search box or by pull-to-refresh,
 * and it replaces the whole list with each successful response. The search text is trimmed before
 * sending, and a refresh repeats the query currently in the box.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.adapters.MarketDemandRecyclerViewAdapter;
import cn.midetor.fupinban.models.MarketDemandItem;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 市场需求查询：需求列表，按产品名称搜索，下拉刷新
 */
public class QuotationQueryActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshListView;
    private EditText editTextForSearchProduct;
    private List<MarketDemandItem> productsList = new ArrayList<>();
    private MarketDemandRecyclerViewAdapter adapter = null;
    /**
     * Created with the activity, before refreshListView and adapter are assigned; it reads those
     * fields only when a response arrives, by which time initViews has set them.
     */
    private HttpRequestClient.NetHandler netHandler = new HttpRequestClient.NetHandler() {
        @Override
        public void onSuccess(RestResult restResult) {
            Helper.setSwipeRefreshState(refreshListView, false);
            if (restResult.getRet()) {
                JSONArray jsonArray = (JSONArray) restResult.getData();
                List<MarketDemandItem> list = Helper.parseJson(jsonArray, MarketDemandItem.class.getName());
                // Clearing before adding makes each response a full replacement: typing a then ab
                // leaves only the rows of whichever response is applied last.
                productsList.clear();
                productsList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                DialogUtils.alert(QuotationQueryActivity.this, restResult.getMsg());
            }
        }

        @Override
        public void onFailure(int statusCode, Throwable error) {
            // The spinner is switched off on failure as well, including for typing-driven requests
            // that never switched it on.
            Helper.setSwipeRefreshState(refreshListView, false);
            DialogUtils.requestError(QuotationQueryActivity.this, statusCode);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quotation_query;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle(R.string.grid_icon_search);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        refreshListView = (SwipeRefreshLayout) findViewById(R.id.refreshListView);
        editTextForSearchProduct = (EditText) findViewById(R.id.editTextForSearchProduct);
        RecyclerView listForMarketDemand = (RecyclerView) findViewById(R.id.listForMarketDemand);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MarketDemandRecyclerViewAdapter(this, productsList);
        listForMarketDemand.setLayoutManager(linearLayoutManager);
        listForMarketDemand.setHasFixedSize(true);
        listForMarketDemand.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        editTextForSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends a request on every text change, deletions included; clearing the box sends
                // an empty string after trim.
                Helper.searchMarketDemandProducts(s.toString().trim(), netHandler);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initDatas() {
        // Only this path turns the spinner on; searches started by typing run without it.
        Helper.setSwipeRefreshState(refreshListView, true);
        // initDatas runs from onCreate after initViews, so the search box exists; on the first run
        // its text is whatever the layout starts with.
        Helper.searchMarketDemandProducts(editTextForSearchProduct.getText().toString().trim(), netHandler);
    }

    @Override
    public void onRefresh() {
        initDatas();
    }
}
