/*
 * News tab fragment showing a headline card above a pull-to-refresh list of news items. As in the
 * home tab, setup waits until the fragment first becomes visible; then it binds views, sets up the
 * list and adapter, and starts loading. Each load, whether the first or from a pull, clears
 * newsList and sends two separate requests: one fills the headline card, the other appends items
 * to newsList and stops the spinner. Tapping the headline opens a web view activity with the id
 * stored as the card's tag.
 */
package cn.midetor.fupinban.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.activitys.MyWebViewActivity;
import cn.midetor.fupinban.adapters.NewsListRecyclerViewAdapter;
import cn.midetor.fupinban.models.NewListItem;
import cn.midetor.fupinban.models.NewsDetail;
import cn.midetor.fupinban.toolbars.ToolbarSimple;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.utils.ImageUtils;

import com.garmevik.mframework.models.RestResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentInformation extends FragmentBase implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set at the end of mainEntry; read both in setUserVisibleHint and inside the delayed
     * runnable.
     */
    boolean isLoaded = false;
    @BindView(R.id.imageViewForTopLine)
    ImageView imageViewForTopLine;
    @BindView(R.id.textViewForTopLineTitle)
    TextView textViewForTopLineTitle;
    @BindView(R.id.textViewForTopLineFrom)
    TextView textViewForTopLineFrom;
    @BindView(R.id.textViewForTopLineAddress)
    TextView textViewForTopLineAddress;
    /**
     * Its tag holds the headline id as a Long; renderTopLine sets it and onTopLineClick reads it.
     */
    @BindView(R.id.containerForTopLine)
    View containerForTopLine;
    @BindView(R.id.listForInformation)
    RecyclerView listForInformation;
    @BindView(R.id.refreshListView)
    SwipeRefreshLayout refreshListView;
    /**
     * Loading overlay that stays visible until mainEntry finishes, then is hidden.
     */
    @BindView(R.id.frameLayoutForLoading)
    View frameLayoutForLoading;

    /**
     * This list is handed to the adapter in initViews, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<NewListItem> newsList = new ArrayList<>();
    private NewsListRecyclerViewAdapter adapter = null;

    @NonNull
    public static FragmentInformation newInstance(){
        Bundle args = new Bundle();
        FragmentInformation fragment = new FragmentInformation();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.initView(inflater,container,R.layout.fragment_information);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A 100 ms delay before the first load. isLoaded is set only once mainEntry runs, so
        // repeated visibility changes within that window can queue more than one load; the later
        // ones find isLoaded set and do nothing.
        if(isVisibleToUser&&!isLoaded){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isLoaded) mainEntry();
                }
            },100);
        }
    }

    @Override
    protected void mainEntry() {
        // Reuses the view from onCreateView when there is one; otherwise it inflates the layout
        // with no parent.
        super.initView(LayoutInflater.from(getActivity()),null,R.layout.fragment_information);
        ButterKnife.bind(this,this.rootView);

        // initViews must come before initData, because initData notifies the adapter that
        // initViews creates.
        initToolbar();
        initViews();
        initData();

        isLoaded = true;

        // Hidden only after initData returns, so the overlay covers the views while they are set
        // up.
        this.frameLayoutForLoading.setVisibility(View.GONE);
    }

    @Override
    protected void initToolbar() {
        super.inflateToolbar(R.id.toolbarForMainActivity,ToolbarSimple.class)
                .setTitle(R.string.bottom_bar_information);
    }

    private void initViews(){
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.adapter = new NewsListRecyclerViewAdapter(getContext(),newsList);

        this.listForInformation.setLayoutManager(linearLayoutManager);
        this.listForInformation.setHasFixedSize(true);
        this.listForInformation.setAdapter(this.adapter);

        // Connects the pull gesture to onRefresh in this fragment.
        refreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Turns the refresh spinner on and clears newsList; the adapter is told at once, so a
        // scroll while the news loads binds no row that is gone.
        Helper.setSwipeRefreshState(refreshListView,true,newsList);
        adapter.notifyDataSetChanged();
        this.renderTopLine();
        this.renderNewsList();
    }

    private void renderTopLine(){
        Helper.getToplineNews(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                // On a failed response, or an error while parsing, the headline card is hidden. A
                // later successful refresh shows it again.
                if(restResult.getRet()){
                    try{
                        containerForTopLine.setVisibility(View.VISIBLE);
                        // The cast throws if the data is not a JSONObject; the catch below then
                        // hides the card.
                        JSONObject jsonObject = (JSONObject)restResult.getData();
                        NewsDetail newsDetail
                                = Helper.parseJson(jsonObject,NewsDetail.class.getName());

                        // With no image URL, the image view keeps whatever it last showed.
                        if(!TextUtils.isEmpty(newsDetail.getImagesurl())){
                            ImageUtils.show(imageViewForTopLine,newsDetail.getImagesurl());
                        }

                        textViewForTopLineTitle.setText(newsDetail.getName());
                        // Joins the append time and a fixed label plus the source, with two spaces
                        // between them.
                        textViewForTopLineFrom.setText(newsDetail.getAppendtime() + "  来源：" + newsDetail.getSource());
                        textViewForTopLineAddress.setText(newsDetail.getDescription());
                        // Stored as a Long so that onTopLineClick can read it back through
                        // toString.
                        containerForTopLine.setTag(Long.valueOf(newsDetail.getId()));
                    }catch (Exception ex){
                        ex.printStackTrace();
                        containerForTopLine.setVisibility(View.GONE);
                    }
                }else{
                    containerForTopLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                containerForTopLine.setVisibility(View.GONE);
            }
        });
    }

    private void renderNewsList(){
        Helper.getNewsList(new HttpRequestClient.NetHandler() {
            @Override
            public void onSuccess(RestResult restResult) {
                try{
                    if(restResult.getRet()){
                        // The cast throws if the data is not a JSONArray; the catch below handles
                        // that.
                        JSONArray jsonArray = (JSONArray)restResult.getData();

                        List<NewListItem> news
                                = Helper.parseJson(jsonArray,NewListItem.class.getName());

                        // Appends to the list that initData cleared when the refresh started.
                        newsList.addAll(news);
                        // Called only after the items are appended, so the adapter rebinds against
                        // the filled list.
                        adapter.notifyDataSetChanged();
                        Helper.setSwipeRefreshState(refreshListView,false);
                    }else{
                        // Shows the server's message; the list stays empty, because initData
                        // cleared it when the load began.
                        Helper.toast(restResult.getMsg());

                        Helper.setSwipeRefreshState(refreshListView,false);
                    }
                }catch (Exception ex){
                    // A cast or parse failure ends up here and stops the spinner.
                    ex.printStackTrace();
                    Helper.setSwipeRefreshState(refreshListView,false);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable) {
                // Reports the HTTP status through a dialog and then stops the spinner, so a pull
                // can be tried again.
                DialogUtils.requestError(getContext(),statusCode);
                Helper.setSwipeRefreshState(refreshListView,false);
            }
        });
    }

    @OnClick(R.id.containerForTopLine)
    public void onTopLineClick(View view){
        // No tag means no headline has loaded yet, so the tap does nothing.
        if(view.getTag()!=null){
            // The tag is a Long object, so it goes through toString before parsing; for example, a
            // tag of 42 gives "42" and then the long 42.
            long id = Long.parseLong(view.getTag().toString());
            Intent detailIntent = new Intent(getContext(),MyWebViewActivity.class);

            // Sends the id as a long extra under the key "id", with a fixed title under "title".
            detailIntent.putExtra("id",id);
            detailIntent.putExtra("title","资讯详情");

            startActivity(detailIntent);
        }
    }

    @Override
    public void onRefresh() {
        // A pull repeats the full load, headline included.
        initData();
    }
}
