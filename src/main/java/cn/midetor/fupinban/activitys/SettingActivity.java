/*
 * Settings screen whose actions go through shared helpers and the default EventBus. Logging out is
 * done by posting OnLoginStateChanged(false), both from the exit button after confirmation and
 * when an OnUserChangedPasswordEvent arrives; the password case also calls
 * Helper.popLoginActivity. The activity is subscribed to the bus from initDatas until onDestroy.
 */
package cn.midetor.fupinban.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;

import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.events.OnUserChangedPasswordEvent;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;

import com.garmevik.mframework.views.SettingItem;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 设置：修改密码、清除缓存、关于平台、退出账号
 */
public class SettingActivity extends MyBaseActivity {
    SettingItem settingItemForChangePassword;
    SettingItem settingItemForClearCache;
    SettingItem settingItemForAboutApp;
    View settingButtonExitApp;
    View settingButtonContainer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initToolbar() {
        ToolbarWithLeftIcon toolbar = super.inflateToolbar(R.id.toolbarWithLeftIcon, ToolbarWithLeftIcon.class);
        toolbar.setTitle("设置");
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        EventBus.getDefault().register(this);
        // The account buttons are shown only for a logged-in user, checked once when the screen
        // opens.
        settingButtonContainer.setVisibility(MyApplication.getInstance().ensureUserLogined() ? View.VISIBLE : View.GONE);
        showCacheSize();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCacheSize() {
        // The raw byte count from the helper is turned into a short human-readable size string for
        // the current locale.
        settingItemForClearCache.setDataValue(Formatter.formatFileSize(this, Helper.getGlideCacheSize()));
    }

    public void onChangedPasswordItemClick(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void onClearCacheItemClick(View view) {
        DialogUtils.confirm(this, "确定清除图片缓存吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size is re-read in the callback, after clearing completes, rather than
                // straight after the call.
                Helper.clearGlideCache(new Runnable() {
                    @Override
                    public void run() {
                        showCacheSize();
                    }
                });
            }
        });
    }

    public void onAboutAppItemClick(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onExitAccountButtonClick(View view) {
        DialogUtils.confirm(this, "确定退出当前账号吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Logout is announced as an event to subscribers; this screen does not change the
                // login state itself.
                EventBus.getDefault().post(new OnLoginStateChanged(false));
                finish();
            }
        });
    }

    /**
     * 修改密码后需要重新登录
     */
    @Subscribe
    public void onEvent(OnUserChangedPasswordEvent event) {
        // Posting the logout event before opening login and finishing ensures a password change
        // always ends the current session.
        EventBus.getDefault().post(new OnLoginStateChanged(false));
        Helper.popLoginActivity(this);
        finish();
    }
}
