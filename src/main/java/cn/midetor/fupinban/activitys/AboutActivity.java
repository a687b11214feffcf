/*
 * Screen that shows the app name and version and offers a WeChat row whose value can be copied to
 * the clipboard. The layout, toolbar and data hooks override MyBaseActivity, and the @BindView
 * fields are filled in by the matching ViewBinding. initDatas reads textViewForAppVersion, so that
 * view must already be bound when it runs.
 */
package cn.midetor.fupinban.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;

import com.garmevik.mframework.views.SettingItem;

public class AboutActivity extends MyBaseActivity {

    @BindView(R.id.textViewForAppVersion)
    TextView textViewForAppVersion;

    @BindView(R.id.textViewForAboutCopyright)
    TextView textViewForAboutCopyright;

    @BindView(R.id.settingItemForWechat)
    SettingItem settingItemForWechat;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("关于平台");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon only closes this screen; nothing is saved or returned.
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // Built from the app name, " V" and the package versionName; for example name "X" with
        // versionName "1.2" gives "X V1.2".
        textViewForAppVersion.setText(getString(R.string.app_name) + " V" + Helper.getPackageInfo(this).versionName);
    }

    @OnClick(R.id.textViewForAboutCopyright)
    public void onTextViewForAboutCopyrightClick(View view) {

    }

    @OnClick(R.id.settingItemForWechat)
    public void onSettingItemForWechatClick(View view) {
        // Copies the value held by the SettingItem row, so changing that row's value in the layout
        // changes what users copy.
        DialogUtils.copyToClipboard(this,settingItemForWechat.getDataValue());
    }
}
