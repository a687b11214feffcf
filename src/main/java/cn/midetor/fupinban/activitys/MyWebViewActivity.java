/*
 * Shows one news article in a WebView, loading it by the numeric id passed in the launching
 * intent. initToolbar builds the toolbar with a close icon and a right icon that toggles a popup
 * menu, initViews configures the WebView and its client, and initDatas reads the intent extras and
 * loads the page. The inner client keeps http and https navigation inside the same view and shows
 * a loading dialog for each page load, keeping it in the activity's loadingDialog field. The back
 * key walks the WebView's history before the activity is left.
 */
package cn.midetor.fupinban.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightIcon;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.views.MenuNewsDetailMore;

import com.garmevik.loadingdialog.FlowerLoading;

public class MyWebViewActivity extends MyBaseActivity {

    private ToolbarWithLeftIconRightIcon toolbar;

    /**
     * Holds the last popup created, so the next tap on the right icon can tell whether it is still
     * showing and close it instead of opening another.
     */
    private MenuNewsDetailMore menu = null;
    /**
     * Shared by onPageStarted and onPageFinished of the inner client; only the most recent dialog
     * is kept here.
     */
    private FlowerLoading loadingDialog = null;

    @BindView(R.id.my_webview)
    WebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected void initToolbar() {
        // initDatas reads this field to set the title and the right icon's visibility, so the
        // toolbar must be inflated before initDatas runs.
        toolbar = super.inflateToolbar(R.id.toolbarLeftIconAndRightIcon, ToolbarWithLeftIconRightIcon.class);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Default title; initDatas replaces it only when the intent carries a non-empty "title".
        toolbar.setTitle("详情");
        toolbar.setToolbarRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupView(v);
            }
        });
    }

    /**
     * Acts as a toggle: when no menu exists yet or the last one has closed, a fresh menu is built
     * and shown at the anchor; otherwise the open one is dismissed, so two taps open and then
     * close it.
     */
    private void showPopupView(View anchorView) {
        if (menu == null || !menu.isShowing()) {
            menu = new MenuNewsDetailMore(this);
            menu.showPopupWindow(anchorView);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.menu_refresh:
                            // Refresh reruns the whole intent parsing and reloads the article URL,
                            // from the network rather than the cache from now on.
                            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            initDatas();
                            break;
                        // Share and copy-link only show a short toast; nothing is shared or copied
                        // here.
                        case R.id.menu_share:
                            Toast.makeText(MyWebViewActivity.this, "分享文章", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.menu_copy_link:
                            Toast.makeText(MyWebViewActivity.this, "复制文章", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } else {
            menu.dismiss();
        }
    }

    @Override
    protected void initViews() {
        webView.setWebViewClient(new MyWebViewClient(this));// 设置点击网页里面的链接还是在当前的webView里跳转
        // JavaScript runs on the article page, while the three named bridge interfaces are removed
        // from the view so page scripts cannot call them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cached copies are used whenever present, even if stale; the network is only hit on a
        // cache miss, until the refresh menu item turns the cache off.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 禁止长按时弹出菜单
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press menu
                // never appears.
                return true;
            }
        });
    }

    @Override
    protected void initDatas() {
        // The intent must carry a nonzero long "id"; a missing extra also reads as 0, which shows
        // a toast and closes the activity.
        Intent preIntent = getIntent();

        long newsId = preIntent.getLongExtra("id", 0l);
        if (newsId == 0) {
            Helper.toast("参数[id]传递错误！");
            finish();
            return;
        }

        // The right icon stays hidden unless the caller passes "menu" as true, so the popup is
        // reachable only when asked for.
        boolean showRightMenu = preIntent.getBooleanExtra("menu", false);
        if (showRightMenu) {
            toolbar.getToolbarRightImageView().setVisibility(View.VISIBLE);
        } else {
            toolbar.getToolbarRightImageView().setVisibility(View.GONE);
        }

        // 标题
        String title = preIntent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

        // The id is appended to the article path, so id 42 ends the URL with /Detail/42; the
        // current cache mode decides whether the cache or the network serves it.
        webView.loadUrl("http://www.news-site.example/article/Detail/" + newsId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages opened inside the WebView; only with no history left does
        // the base handling run, and every other key goes straight to it.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回上一页面
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Non-static so it can reach the activity's loadingDialog field.
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * Used only to build the loading dialog.
         */
        private Context mContext = null;

        MyWebViewClient(Context context) {
            mContext = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return false;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start replaces loadingDialog with a new dialog, dismissing the one a
            // redirect or link tap left showing; onPageFinished dismisses the latest one.
            if (loadingDialog != null)
                loadingDialog.dismiss();
            loadingDialog = Helper.createLoadingDialog(mContext, R.string.tip_loading);
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check covers a finish with no earlier start; the field is not cleared, so a
            // later call dismisses that same dialog again.
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
    }
}
