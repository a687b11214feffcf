/*
 * Drives the app's browsing screens end to end under Robolectric against the backend started by
 * AppTest. A test may first edit the backend's JSON state while holding its lock, then builds
 * MainActivity, switches bottom tabs or taps module tiles, and polls the main looper until replies
 * have been rendered. The private helpers at the end build activities, let posted work and layout
 * passes run, and reach views inside pagers, recycler rows and fragments. One test swaps the
 * default HttpRequestClient's thread pool to order replies by hand, then puts a cached pool back.
 */
package cn.midetor.fupinban;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.midetor.fupinban.activitys.LoginActivity;
import cn.midetor.fupinban.activitys.MainActivity;
import cn.midetor.fupinban.activitys.MessageListActivity;
import cn.midetor.fupinban.activitys.MyWebViewActivity;
import cn.midetor.fupinban.activitys.NewsDetailActivity;
import cn.midetor.fupinban.activitys.QuestionsListActivity;
import cn.midetor.fupinban.activitys.QuotationQueryActivity;
import cn.midetor.fupinban.events.OnLoginStateChanged;
import cn.midetor.fupinban.fragments.FragmentInformation;
import cn.midetor.fupinban.fragments.FragmentQuotation;
import cn.midetor.fupinban.utils.HttpRequestClient;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browsing jobs: Home, news, messages, quotation and market demand. */
public class BrowseJobsTest extends AppTest {

    /**
     * Covers the home tab: the slide indicator and pager, which module tiles a guest and a
     * logged-in user get, and where each tile leads.
     */
    @Test
    public void homeShowsSlidesAndOpensModules() throws Exception {
        MainActivity main = main();
        // The view under this id is used as the row of indicator dots; two children means one dot
        // per slide, matching the two pager pages checked next.
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.slideViewPager);
        waitFor("the slides", () -> dots.getChildCount() == 2);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, slidePages(main).getAdapter().getCount());
        GridView grid = (GridView) main.findViewById(R.id.gridViewForModules);
        // A guest sees six tiles and a logged-in user sees four, so the same position can stand
        // for a different module before and after login.
        assertEquals(6, grid.getAdapter().getCount());

        tap(grid, 1);
        // Tile 1 sends a guest to LoginActivity instead of its module; started() only reads the
        // pending intent and does not build the activity.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        tap(grid, 2);
        // next() takes the pending intent off the queue, so each tap's intent is checked once and
        // cannot leak into the following check.
        next(main, MessageListActivity.class);
        // a row recycled from the login-only tile 1 opens tile 2's screen
        grid.performItemClick(grid.getAdapter().getView(2, grid.getAdapter().getView(1, null, grid), grid), 2, 2);
        next(main, MessageListActivity.class);

        loginAs("13800000001");
        // loginAs only stores the user, so the login event is posted by hand to make the home
        // screen rebuild its grid.
        EventBus.getDefault().post(new OnLoginStateChanged(true, MyApplication.getInstance().getLoginedUserInfo()));
        waitFor("four tiles", () -> grid.getAdapter().getCount() == 4);
        tap(grid, 3);
        assertEquals(QuestionsListActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /**
     * Covers the news tab: the headline block, the article list, refreshing, and opening articles
     * in the web view.
     */
    @Test
    public void newsShowsHeadlineAndListAndOpensArticles() throws Exception {
        MainActivity main = main();
        showTab(main, 2);
        TextView title = (TextView) main.findViewById(R.id.textViewForTopLineTitle);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.listForInformation);
        // Waits for both the headline and the three rows, so the assertions never see a
        // half-filled screen.
        waitFor("the news", () -> title.getText().length() > 0 && list.getAdapter().getItemCount() == 3);
        assertEquals("夏季蔬菜种植管理要点", title.getText().toString());
        assertEquals("2024-06-08 08:00:00  来源：县农业技术推广站", text(main, R.id.textViewForTopLineFrom));
        assertEquals("高温多雨季节，做好排水、遮阳和病虫害防治。", text(main, R.id.textViewForTopLineAddress));

        // Calling onRefresh directly starts a reload without a swipe; the spinner turning off
        // marks the reply as handled.
        fragment(main, FragmentInformation.class).onRefresh();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshListView);
        waitFor("the refreshed news", () -> !refresh.isRefreshing());
        // Rows are laid out only after looper turns with the clock moving; without this
        // findViewHolderForAdapterPosition can return null.
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        list.scrollToPosition(1);
        settle();
        assertEquals("本周农产品价格行情", text(row(list, 1), R.id.textViewForNewsTitle));

        // The headline is article 1, so its URL must end in its detail path with id 1.
        main.findViewById(R.id.containerForTopLine).performClick();
        MyWebViewActivity web = next(main, MyWebViewActivity.class);
        assertArticle(web, 1);
        WebView page = (WebView) web.findViewById(R.id.my_webview);
        // A start, a second start at a moved URL and a single finish act like a redirect; the
        // check after it asserts that no loading dialog is left showing.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://www.news-site.example/article/Detail/1", null);
        client.onPageStarted(page, "http://www.news-site.example/article/Moved/1", null);
        client.onPageFinished(page, "http://www.news-site.example/article/Moved/1");
        assertTrue("no loading dialog left", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // List row 1 holds article 2, one ahead of its position.
        row(list, 1).performClick();
        assertArticle(next(main, MyWebViewActivity.class), 2);
    }

    @Test
    public void newsListScrollsWhileRefreshing() throws Exception {
        // The backend's shared JSON state is edited while holding the backend's monitor, as in
        // every other test here.
        synchronized (backend) {
            JSONArray articles = backend.state().getJSONArray("articles");
            // Twenty copies of the third article with ids 100 to 119 make 23 items; copying
            // through toString gives each copy its own object, so setting the id leaves the
            // original alone.
            for (int i = 0; i < 20; i++)
                articles.put(new JSONObject(articles.getJSONObject(2).toString()).put("id", 100 + i));
        }
        MainActivity main = main();
        showTab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.listForInformation);
        waitFor("the news", () -> list.getAdapter().getItemCount() == 23);
        settle();
        fragment(main, FragmentInformation.class).onRefresh();
        // Scrolls far while a refresh is in flight; the test passes if the refreshed list again
        // holds all 23 items without an exception.
        list.scrollBy(0, 3000);
        waitFor("the refreshed news", () -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void messagesOpenTheirDetail() throws Exception {
        loginAs("13800000001");
        // After login, tile 2 opens the message list.
        MessageListActivity messages = next(tile(main(), 2), MessageListActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.listForMessages);
        waitFor("the messages", () -> list.getAdapter().getItemCount() == 2);
        settle();
        row(list, 0).performClick();
        NewsDetailActivity detail = next(messages, NewsDetailActivity.class);
        waitFor("the message", () -> text(detail, R.id.textViewForNewsDetailTitle).length() > 0);
        assertEquals("平台系统维护通知", text(detail, R.id.textViewForNewsDetailTitle));
        assertEquals("2024-06-06 20:00:00  来源：扶贫办", text(detail, R.id.textViewForNewsDetailFrom));
        // trim() drops whitespace around the body text before comparing.
        assertEquals("平台将于本周六凌晨进行系统维护，期间暂停服务。", text(detail, R.id.textViewForNewsContent).trim());
    }

    /**
     * Covers the quotation tab: category pages and their dots, the price rows, loading more, empty
     * categories and a refresh.
     */
    @Test
    public void quotationShowsCategoriesAndPrices() throws Exception {
        synchronized (backend) {
            JSONArray products = backend.state().getJSONArray("products");
            for (int i = 0; i < 4; i++)
                products.put(new JSONObject().put("id", 110 + i).put("sortId", 11).put("name", "青菜" + i)
                        .put("priceId", 1100 + i).put("price", 1.0 + i).put("unitname", "元/斤").put("imagesurl", ""));
            // Six empty categories, ids 5 to 10, are added; with them the category pager holds two
            // pages and the first page shows eight cells.
            for (int i = 5; i <= 10; i++)
                backend.state().getJSONArray("categories").put(new JSONObject().put("id", i).put("pid", 0).put("name", "类" + i).put("imageurl", ""));
        }
        MainActivity main = main();
        showTab(main, 1);
        ViewGroup prices = (ViewGroup) main.findViewById(R.id.viewForPriceContainer);
        // The container's first child can be a plain text line, as in the empty case below, so the
        // wait also requires a real price row holding product names.
        waitFor("the prices", () -> prices.getChildCount() == 5 && prices.getChildAt(0).findViewById(R.id.textViewForProduct1Name) != null);
        settle();
        assertEquals("蔬菜", text(main, R.id.textViewForCategoryName));
        assertEquals("白菜", text(prices.getChildAt(0), R.id.textViewForProduct1Name));
        assertEquals("菠菜", text(prices.getChildAt(0), R.id.textViewForProduct2Name));
        View more = main.findViewById(R.id.textViewForLoadingMorePrice);
        // More rows exist than are first shown; tapping the link lets the container grow to its
        // content and hides the link.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, prices.getLayoutParams().height);
        assertEquals(View.GONE, more.getVisibility());

        ViewGroup gallery = (ViewGroup) main.findViewById(R.id.gridViewGallery);
        assertEquals(2, categoryPages(main).getAdapter().getCount());
        GridView page = (GridView) categoryPages(main).getChildAt(0);
        assertEquals(8, page.getAdapter().getCount());
        // The gallery holds the pager and a row of dots, one dot for each of the two pages.
        assertEquals(2, gallery.getChildCount());
        assertEquals(2, ((ViewGroup) gallery.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, gallery.getChildAt(1).getVisibility());
        // Cell 1 is the second category, whose prices fit in a single row.
        tap(page, 1);
        waitFor("the fruit prices", () -> prices.getChildCount() == 1 && prices.getChildAt(0).findViewById(R.id.textViewForProduct1Name) != null);
        assertEquals("水果", text(main, R.id.textViewForCategoryName));
        assertEquals("西瓜", text(prices.getChildAt(0), R.id.textViewForProduct1Name));
        assertEquals("苹果", text(prices.getChildAt(0), R.id.textViewForProduct2Name));
        // Cell 4 is the first added category, which has no products, so the container holds only
        // the text line for no prices.
        tap(page, 4);
        waitFor("no prices", () -> "暂无报价".equals(((TextView) prices.getChildAt(0)).getText().toString()));
        assertEquals("类5", text(main, R.id.textViewForCategoryName));

        // A refresh sets the gallery up again over one row of dots.
        fragment(main, FragmentQuotation.class).onRefresh();
        // The first category is shown again after the refresh, and the gallery still has two
        // children, not a second row of dots.
        waitFor("the categories again", () -> "蔬菜".equals(text(main, R.id.textViewForCategoryName)));
        assertEquals(2, gallery.getChildCount());
    }

    /**
     * Covers the error tip when categories fail to load, a retry by switching tabs, and replies
     * for two category taps arriving out of order.
     */
    @Test
    public void quotationRetriesAndShowsTheLastTappedCategory() throws Exception {
        JSONArray categories;
        synchronized (backend) {
            // Without categories the backend replies with an error, and the screen's tip shows an
            // error message.
            categories = (JSONArray) backend.state().remove("categories");
        }
        MainActivity main = main();
        showTab(main, 1);
        TextView tip = (TextView) main.findViewById(R.id.textViewForLoadingTip);
        waitFor("the error", () -> tip.getText().toString().startsWith("参数错误"));
        synchronized (backend) {
            backend.state().put("categories", categories);
        }
        // Leaving the tab and coming back makes the fragment load again, now that the categories
        // are back.
        showTab(main, 0);
        showTab(main, 1);
        ViewGroup prices = (ViewGroup) main.findViewById(R.id.viewForPriceContainer);
        waitFor("the prices", () -> prices.getChildCount() == 3);

        // two taps whose replies come back in the other order: the last tapped category stays
        List<Runnable> requests = new ArrayList<>();
        // This executor only queues requests and never runs them, so the test can release them one
        // at a time.
        HttpRequestClient.getDefaultClient().setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) {
            public void execute(Runnable request) {
                requests.add(request);
            }
        });
        GridView page = (GridView) categoryPages(main).getChildAt(0);
        // Tap order sets the queue order: the request for cell 2 is first, the request for cell 1
        // second.
        tap(page, 2);
        tap(page, 1);
        // Later requests run on a real pool again.
        HttpRequestClient.getDefaultClient().setThreadPool(Executors.newCachedThreadPool());
        // The reply for the later tap, cell 1, arrives first.
        new Thread(requests.get(1)).start();
        waitFor("the fruit prices", () -> prices.getChildAt(0).findViewById(R.id.textViewForProduct1Name) != null);
        // The stale reply for cell 2 runs next; join waits until its request work is done.
        Thread late = new Thread(requests.get(0));
        late.start();
        late.join();
        for (int i = 0; i < 10; i++) { // the late reply is parsed on a thread of its own, then posted
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen still shows cell 1's category, so the reply for the earlier tap did not
        // overwrite it.
        assertEquals("水果", text(main, R.id.textViewForCategoryName));
        assertEquals("西瓜", text(prices.getChildAt(0), R.id.textViewForProduct1Name));
    }

    /**
     * Covers the market demand list: filtering by search text and calling a demand's contact after
     * confirming.
     */
    @Test
    public void marketDemandSearchesAndCalls() throws Exception {
        loginAs("13800000002");
        QuotationQueryActivity query = next(tile(main(), 1), QuotationQueryActivity.class);
        RecyclerView list = (RecyclerView) query.findViewById(R.id.listForMarketDemand);
        waitFor("the demands", () -> list.getAdapter().getItemCount() == 3);
        EditText search = (EditText) query.findViewById(R.id.editTextForSearchProduct);
        // Changing the search text starts a new query; the wait ends when only the matching demand
        // is left.
        search.setText("苹果");
        waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals("苹果", text(row(list, 0), R.id.textViewForProductName));
        // The call button opens a confirmation dialog, and its positive button starts an
        // ACTION_CALL intent for the contact's number.
        row(list, 0).findViewById(R.id.viewForCallPhoneToLinkMan).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = started(query);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000012", call.getDataString());
        // Clearing the text brings back all three demands.
        search.setText("");
        waitFor("all demands", () -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * Covers the messages shown when slides are empty, when an article id is missing, and when an
     * article id is unknown.
     */
    @Test
    public void browsingErrors() throws Exception {
        synchronized (backend) {
            // An empty slides array makes the home screen show its tip instead of a pager.
            backend.state().put("slides", new JSONArray());
        }
        MainActivity main = main();
        TextView tip = (TextView) main.findViewById(R.id.textViewForSlideTip);
        waitFor("the slide tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("后台暂未上传滚动图片", tip.getText().toString());

        // Without an id extra the web view activity shows a toast and finishes during setup.
        Intent noId = new Intent(main, MyWebViewActivity.class);
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, noId).setup().get();
        assertEquals("参数[id]传递错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());

        // The backend has no article 999, so the detail screen shows a toast and finishes once the
        // reply comes back.
        Intent unknown = new Intent(main, NewsDetailActivity.class).putExtra("id", 999L);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, unknown).setup().get();
        waitFor("the detail to close", detail::isFinishing);
        assertEquals("文章不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds MainActivity through its full lifecycle, then settles so its first posted loads have
     * started.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * The module grid may get its adapter only after later looper turns, so the tap waits until it
     * exists.
     */
    private static MainActivity tile(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.gridViewForModules);
        waitFor("the modules", () -> grid.getAdapter() != null);
        tap(grid, position);
        return main;
    }

    /**
     * Bottom bar children are tabs by index: 0 is home, 1 quotation and 2 news, as these tests use
     * them.
     */
    private static void showTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(tab).performClick();
        settle();
    }

    /** Runs the main looper with the clock moving, so posted loads and layout passes happen. */
    private static void settle() {
        // Five turns of 50 ms move the clock forward 250 ms in all, which lets delayed posts come
        // due.
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Returns null when the activity started nothing since the last read.
     */
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Overload for an Activity, which is not a View, looking the id up across the whole window.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only rows that are laid out have a holder; callers settle or scroll first so the result is
     * not null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The slide pager is the first child of the slide container.
     */
    private static ViewPager slidePages(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.slideView)).getChildAt(0);
    }

    private static ViewPager categoryPages(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.gridViewGallery)).getChildAt(0);
    }

    /**
     * Returns the first added fragment of the given type, and fails the test when there is none.
     */
    private static <T> T fragment(AppCompatActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * An article page is correct when the last loaded URL ends in the detail path for the id and
     * the toolbar shows the article title text.
     */
    private static void assertArticle(MyWebViewActivity web, long id) {
        WebView view = (WebView) web.findViewById(R.id.my_webview);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/article/Detail/" + id));
        assertEquals("资讯详情", ((TextView) web.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
