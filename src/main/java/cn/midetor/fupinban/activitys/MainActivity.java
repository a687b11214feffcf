/*
 * Hosts four fragment pages in a ViewPager and keeps a row of bottom tabs in step with it. Tapping
 * tab i jumps to page i, and any page change, whether from a tap or a swipe, recolours the tabs
 * through selectTab. The tab index and the page index are the same number, so the bottom bar's
 * children must follow the order of the fragments array.
 */
package cn.midetor.fupinban.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.fragments.FragmentHome;
import cn.midetor.fupinban.fragments.FragmentInformation;
import cn.midetor.fupinban.fragments.FragmentMy;
import cn.midetor.fupinban.fragments.FragmentQuotation;

/**
 * 主界面：首页、行情、资讯、我的四个页面和底部的切换栏
 */
public class MainActivity extends MyBaseActivity {
    private ViewPager viewPager;
    private LinearLayout bottomBar;
    /**
     * Created once with the activity; the adapter hands out these same instances instead of
     * building new ones per position.
     */
    private final Fragment[] fragments = {FragmentHome.newInstance(), FragmentQuotation.newInstance(),
            FragmentInformation.newInstance(), FragmentMy.newInstance()};

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPagerForMain);
        bottomBar = (LinearLayout) findViewById(R.id.bottomBar);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Each tab gets its own listener capturing its index; passing false to setCurrentItem
        // switches pages without the scroll animation.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            final int position = i;
            bottomBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
        }
        // The page listener does not fire for the page shown at start, so the first tab is
        // coloured by hand.
        selectTab(0);
    }

    @Override
    protected void initDatas() {
    }

    private void selectTab(int position) {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Every child of bottomBar is cast to TextView, so a child of another type would throw
            // here. Example: with position 2, child 2 gets app_base_color and children 0, 1 and 3
            // get the fixed colour literal.
            TextView tab = (TextView) bottomBar.getChildAt(i);
            tab.setTextColor(i == position ? ContextCompat.getColor(this, R.color.app_base_color) : 0xFF919191);
        }
    }
}
