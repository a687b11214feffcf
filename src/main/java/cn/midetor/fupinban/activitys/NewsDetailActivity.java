/*
 * Shows one news article as native views: the intent supplies the article id, an optional title
 * and whether the right menu icon shows, and initDatas fetches the article through
 * Helper.getNewsDetail and fills the title, source line, optional image and HTML body. A loading
 * dialog appears before the request and is dismissed on every result path. The toolbar popup
 * offers a refresh that reruns initDatas, plus share and copy items that only toast. A failed
 * request or a reply whose ret is false closes the activity.
 */
package cn.midetor.fupinban.activitys;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.NewsDetail;
import cn.midetor.fupinban.toolbars.ToolbarWithLeftIconRightIcon;
import cn.midetor.fupinban.utils.DialogUtils;
import cn.midetor.fupinban.utils.Helper;
import cn.midetor.fupinban.utils.HttpRequestClient;
import cn.midetor.fupinban.utils.ImageUtils;
import cn.midetor.fupinban.views.MenuNewsDetailMore;

import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;

import org.json.JSONObject;

public class NewsDetailActivity extends MyBaseActivity {

    private ToolbarWithLeftIconRightIcon toolbar;
    @BindView(R.id.imageViewForNewsImage)
    ImageView imageViewForNewsImage;
    @BindView(R.id.textViewForNewsContent)
    TextView textViewForNewsContent;
    @BindView(R.id.textViewForNewsDetailFrom)
    TextView textViewForNewsDetailFrom;
    @BindView(R.id.textViewForNewsDetailTitle)
    TextView textViewForNewsDetailTitle;
    /**
     * Last popup created; lets showPopupView choose between opening a new one and closing the one
     * still showing.
     */
    private MenuNewsDetailMore menu = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initToolbar() {
        // initDatas reads this field, so the toolbar must be inflated before initDatas runs.
        toolbar = super.inflateToolbar(R.id.toolbarLeftIconAndRightIcon, ToolbarWithLeftIconRightIcon.class);
        toolbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("详情");
        toolbar.setToolbarRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupView(v);
            }
        });
    }

    /**
     * Toggle: a new menu is built and shown when none exists or the last has closed; a tap while
     * one is showing dismisses it.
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
                            // Refresh repeats the whole load, including the intent checks and a
                            // new loading dialog; the views are overwritten when the new reply
                            // arrives.
                            initDatas();
                            break;
                        case R.id.menu_share:
                            Toast.makeText(NewsDetailActivity.this, "分享文章", Toast.LENGTH_SHORT).show();
                            break;
                        case R.id.menu_copy_link:
                            Toast.makeText(NewsDetailActivity.this, "复制文章", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });
        } else {
            menu.dismiss();
        }
    }

    @Override
    protected void initDatas() {
        Intent preIntent = getIntent();

        // A missing "id" extra reads as 0 too, which toasts an error and closes the screen before
        // any request is made.
        long newsId = preIntent.getLongExtra("id", 0l);
        if (newsId == 0) {
            Helper.toast("参数[id]传递错误！");
            finish();
            return;
        }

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

        // The same dialog is also handed to the request helper, and each callback branch below
        // dismisses it.
        final FlowerLoading loading = Helper.createLoadingDialog(NewsDetailActivity.this, R.string.tip_loading);
        loading.show();
        Helper.getNewsDetail(loading, newsId, new HttpRequestClient.NetHandler() {

            @Override
            public void onSuccess(RestResult restResult) {
                // When ret is false the server's message is shown as a toast and the activity
                // closes.
                if (restResult.getRet()) {
                    try {
                        JSONObject jsonObject = (JSONObject)restResult.getData();
                        // Any parse or binding error is caught and shown in an alert, and the
                        // dialog is still dismissed after the catch.
                        NewsDetail newsDetail = Helper.parseJson(jsonObject, NewsDetail.class.getName());
                        textViewForNewsDetailTitle.setText(newsDetail.getName());
                        // The line reads as the append time, two spaces, then the source label
                        // followed by the source.
                        textViewForNewsDetailFrom.setText(newsDetail.getAppendtime() + "  来源：" + newsDetail.getSource());
                        // A null or empty image URL hides the image view, so no blank placeholder
                        // takes space.
                        if (!TextUtils.isEmpty(newsDetail.getImagesurl())) {
                            imageViewForNewsImage.setVisibility(View.VISIBLE);
                            ImageUtils.show(imageViewForNewsImage, newsDetail.getImagesurl());
                        } else {
                            imageViewForNewsImage.setVisibility(View.GONE);
                        }

                        // 正文中的上传文件地址是相对地址，补全为绝对地址
                        String content = newsDetail.getContent().replace("/upload/", "http://www.news-site.example/upload/");
                        // Html.fromHtml renders the body's tags as styled text; a null content
                        // makes replace throw, and the catch turns that into an alert.
                        textViewForNewsContent.setText(Html.fromHtml(content));
                        Log.e("__HTML", content);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DialogUtils.alert(NewsDetailActivity.this, ex.getMessage());
                    }

                    loading.dismiss();
                } else {
                    loading.dismiss();
                    Helper.toast(restResult.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // On a network failure the status code goes to a request-error dialog and the
                // activity closes.
                loading.dismiss();
                DialogUtils.requestError(NewsDetailActivity.this, statusCode);
                finish();
            }
        });
    }
}
