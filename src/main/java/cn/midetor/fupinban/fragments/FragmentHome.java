/*
 * Home tab fragment that loads lazily. Its layout is inflated in onCreateView, but binding,
 * EventBus registration, the toolbar, and the slide and module views are set up only when the
 * fragment first becomes visible to the user. After that, each OnLoginStateChanged event stores
 * the new login user in the application and rebuilds the slides and modules. isLoaded guards the
 * one-time setup, and onDestroy unregisters the fragment from EventBus.
 */
package cn.midetor.fupinban.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.toolbars.ToolbarSimple;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.views.MyGridView;

import com.garmevik.slideview.SlideView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class FragmentHome extends FragmentBase {
    /**
     * Set at the end of mainEntry; read both in setUserVisibleHint and inside the posted runnable.
     */
    boolean isLoaded = false;

    @BindView(R.id.slideView)
    SlideView slideView;
    @BindView(R.id.slideViewPager)
    LinearLayout slideViewPager;
    @BindView(R.id.textViewForSlideTip)
    TextView textViewForSlideTip;
    @BindView(R.id.gridViewForModules)
    MyGridView gridViewForModules;

    @NonNull
    public static FragmentHome newInstance() {
        Bundle args = new Bundle();
        FragmentHome fragment = new FragmentHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.initView(inflater,container,R.layout.fragment_home);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isLoaded is set only inside mainEntry, so two visibility changes before the posted run
        // can queue it twice. The second finds isLoaded set and does nothing, since EventBus
        // throws on a duplicate register.
        if(isVisibleToUser&&!isLoaded){
            // Runs later on the current thread's looper. If onCreateView has not run by then, the
            // initView call in mainEntry inflates the layout itself.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if(!isLoaded) mainEntry();
                }
            });
        }
    }

    @Override
    protected void mainEntry() {
        // Returns the view already made in onCreateView when there is one; otherwise it inflates
        // the layout with no parent.
        super.initView(LayoutInflater.from(getActivity()),null,R.layout.fragment_home);
        ButterKnife.bind(this,rootView);

        // Registered only after binding, so an event handler never runs before the bound views
        // exist.
        EventBus.getDefault().register(this);
        initToolbar();
        initData();

        isLoaded = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initToolbar() {
        // Needs toolbarForMainActivity in this layout and an AppCompatActivity host; otherwise
        // inflateToolbar returns null.
        super.inflateToolbar(R.id.toolbarForMainActivity,ToolbarSimple.class)
                .setTitle(R.string.app_name);
    }

    @Override
    protected void initData() {
        this.refreshData();
    }

    private void refreshData(){
        // Uses the bound views, so it can run only after ButterKnife.bind in mainEntry.
        Helper.initSlideViews(getContext()
                ,this.slideView
                ,this.slideViewPager
                ,this.textViewForSlideTip);

        Helper.initModules(getContext(),this.gridViewForModules);
    }

    @Subscribe
    public void onEvent(OnLoginStateChanged event){
        Log.e("__FragmentHome","event OnLoginStateChanged caused."+event.getUserInfo());
        // A logged-out event clears the stored user even if it carries user info; a logged-in
        // event stores whatever it carries, null included.
        if(!event.isLogined()){
            MyApplication.getInstance().setLoginedUserInfo(null);
        }else{
            MyApplication.getInstance().setLoginedUserInfo(event.getUserInfo());
        }

        // Rebuilds the slides and modules after the stored user has been updated above.
        this.refreshData();
    }
}
