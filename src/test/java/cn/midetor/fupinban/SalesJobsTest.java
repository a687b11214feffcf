/*
 * Drives the farmer's sales screens end to end under Robolectric, against the `backend` object
 * inherited from AppTest. Each test reaches a screen in one of two ways: through the MainActivity
 * tab bar and a module grid, or by building the activity directly. It then acts on the views and
 * polls with `waitFor` until the asynchronous answers reach the UI. The helpers share this
 * pattern: `fromTile` and `chooseTile` pass control and results from one activity to the next,
 * `row` forces a RecyclerView layout so rows exist, and `answers` counts handled responses so a
 * test can wait for racing searches. Edits to the backend's JSON state are made inside
 * `synchronized (backend)`.
 */
package cn.midetor.fupinban;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.midetor.fupinban.activitys.ChooseCatagoryActivity;
import cn.midetor.fupinban.activitys.MainActivity;
import cn.midetor.fupinban.activitys.MyPerformanceActivity;
import cn.midetor.fupinban.activitys.MyPublishActivity;
import cn.midetor.fupinban.activitys.PublishProductActivity;
import cn.midetor.fupinban.activitys.SoldProductsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The produce and sales jobs, as the seeded farmer: publish, my publish, sold products, my performance. */
public class SalesJobsTest extends AppTest {

    /**
     * Runs before every test, so each one starts logged in as the seeded farmer account through
     * AppTest's `loginAs`.
     */
    @Before
    public void farmer() throws Exception {
        loginAs("13800000001");
    }

    /** From the launcher: opens the tab, taps its module tile and returns the screen it starts. */
    private static <T extends Activity> T fromTile(int tab, int grid, int position, Class<T> type) {
        // `setup()` takes the activity through create, start and resume, so the bottom bar and
        // grids exist before any click.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(tab).performClick();
        // Runs the main looper for a simulated 200 ms after the tab click, so the tab switch has
        // been handled before the grid is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView tiles = (GridView) main.findViewById(grid);
        tap(tiles, position);
        // Returns the activity of the requested type that `main` started from the tapped tile.
        return next(main, type);
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric gives the list no real screen size, so it is measured and laid out at an
        // exact 1080 by 8000 pixels. The tall height lets every row of these short lists be bound;
        // a row that was never laid out would make `findViewByPosition` return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // Still null for a position past the adapter's count.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int rows(Activity activity, int list) {
        // Counts the adapter's items rather than child views, so the result reflects loaded data
        // even before any layout.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Opens the category chooser from `from`, finds the sub-category tile by search, taps it (and the
     * product in the sheet, if one is given) and returns the answer to `from`.
     */
    private static ChooseCatagoryActivity chooseTile(Activity from, int row, String tile, String product) {
        // The started intent is only peeked here. That leaves it for `next` to open, and keeps the
        // same request to pass back to `receiveResult` later.
        from.findViewById(row).performClick();
        Intent request = shadowOf(from).peekNextStartedActivity();
        ChooseCatagoryActivity choose = next(from, ChooseCatagoryActivity.class);
        ViewGroup tiles = (ViewGroup) choose.findViewById(R.id.flowLayoutForCategoryList);
        // The chooser loads its parent groups and the first parent's sub-categories
        // asynchronously. Waiting for 3 tiles and 4 parent buttons keeps the search from racing
        // that first load.
        waitFor("the parents and the first one's sub-categories", () -> tiles.getChildCount() == 3
                && ((ViewGroup) choose.findViewById(R.id.radioGroupForCatagorys)).getChildCount() == 4);
        ((EditText) choose.findViewById(R.id.editTextForSearchCategory)).setText(tile.substring(0, 1));
        waitFor("the search", () -> tiles.getChildCount() == 1 && findText(tiles, tile) != null);
        tiles.getChildAt(0).performClick();
        if (product != null) {
            // When a product is given, tapping the sub-category opens a dialog of its products.
            // The product is found by its text in the latest dialog's decor view.
            waitFor("the product sheet", () -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), product) != null);
            findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), product).performClick();
        }
        // After a pick the chooser must have finished itself; the test fails here if the tap left
        // it open.
        assertTrue(choose.isFinishing());
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are delivered to `from` by hand. `from` is then resumed, as it would be once the
        // chooser closes.
        shadowOf(from).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(from);
        return choose;
    }

    private static String selected(ChooseCatagoryActivity choose) {
        // The chooser returns its pick in the `selectedName` extra.
        return shadowOf(choose).getResultIntent().getStringExtra("selectedName");
    }

    /** How many answers the app has handled: HttpRequestClient logs each one after its handler ran. */
    private static long answers() {
        // Counts INFO entries under the `__HttpRequestClient` tag. Callers record the count before
        // acting, then wait for it to grow by the number of requests they sent.
        return ShadowLog.getLogsForTag("__HttpRequestClient").stream().filter(log -> log.type == Log.INFO).count();
    }

    private static void pickDate(MyPerformanceActivity activity, int row, int year, int month, int day) {
        click(activity, row);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The picker belongs to the newest fragment, which the row click added; its dialog is the
        // material library's DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
        // `date` takes day, zero-based month and year, so a calendar month of 6 is passed as 5.
        picker.date(day, month - 1, year);
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Runs the work posted by the OK click, so the chosen date is in the form field before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishProduce() {
        // Tab 0, tile 0 of the home module grid opens the publish screen.
        PublishProductActivity publish = fromTile(0, R.id.gridViewForModules, 0, PublishProductActivity.class);
        ChooseCatagoryActivity choose = chooseTile(publish, R.id.viewForSelectCategoryContainer, "茄果类", "西红柿");
        // The first parent button reads 蔬菜, the group whose sub-categories the chooser loads
        // first.
        assertEquals("蔬菜", ((TextView) ((ViewGroup) choose.findViewById(R.id.radioGroupForCatagorys)).getChildAt(0)).getText().toString());
        assertEquals("西红柿", selected(choose));

        // The price is fetched after the pick returns, so the test polls until it reads 2.8.
        waitFor("the price", () -> "2.8".equals(text(publish.getWindow().getDecorView(), R.id.textViewForProductPrice)));
        assertEquals("元/斤", text(publish.getWindow().getDecorView(), R.id.textViewForProductUnit));
        assertEquals("单位：斤", text(publish.getWindow().getDecorView(), R.id.textViewForProductUnitValue));
        EditText amount = (EditText) publish.findViewById(R.id.editTextForProductNum);
        // The amount field must be enabled once a product is chosen.
        assertTrue(amount.isEnabled());
        amount.setText("10");
        // The total is the price times the amount: 2.8 × 10 gives 28.0, shown with one decimal.
        assertEquals("28.0", text(publish.getWindow().getDecorView(), R.id.textViewForProductTotalPrice));

        click(publish, R.id.buttonForPostProduct);
        // Posting first asks for confirmation; the positive button sends the publish request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the publish screen has started another activity, which follows the confirmed
        // post.
        waitFor("my publish", () -> shadowOf(publish).peekNextStartedActivity() != null);
        MyPublishActivity mine = next(publish, MyPublishActivity.class);
        // The seeded farmer has 2 sale records, so a third row means the new record arrived; it is
        // listed last, at index 2.
        waitFor("the new record", () -> rows(mine, R.id.listForSaleProducts) == 3);
        View added = row((RecyclerView) mine.findViewById(R.id.listForSaleProducts), 2);
        assertEquals("西红柿", text(added, R.id.textViewForSaleProductName));
        assertEquals("10", text(added, R.id.textViewForSaleProductNums));
    }

    @Test
    public void chooseCategorySearchShowsTheNewestText() {
        ChooseCatagoryActivity choose = Robolectric.buildActivity(ChooseCatagoryActivity.class).setup().get();
        ViewGroup tiles = (ViewGroup) choose.findViewById(R.id.flowLayoutForCategoryList);
        // Waits for the first load, so the later tile count reflects search results and not the
        // first parent's 3 sub-categories.
        waitFor("the first parent's sub-categories", () -> tiles.getChildCount() == 3);
        EditText search = (EditText) choose.findViewById(R.id.editTextForSearchCategory);
        // Marks the first query text as slow on the backend, so the two answers can come back in
        // the reverse order of their requests.
        backend.slowName = "类";
        long before = answers();
        search.setText("类");
        search.setText("叶");
        // Waiting for exactly two more handled answers ensures the older, slower answer was also
        // processed before checking that only the 叶 match remains.
        waitFor("both answers", () -> answers() == before + 2);
        assertEquals(1, tiles.getChildCount());
        assertEquals("叶菜类", ((TextView) tiles.getChildAt(0)).getText().toString());
        // Clearing the search must bring back the first parent's 3 sub-categories.
        search.setText("");
        waitFor("the sub-categories again", () -> tiles.getChildCount() == 3);
    }

    @Test
    public void myPublishSellsAndChangesStock() throws Exception {
        // Tab 3, tile 1 of the my-page grid opens my publish.
        MyPublishActivity mine = fromTile(3, R.id.gridViewForMyPageModules, 1, MyPublishActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.listForSaleProducts);
        waitFor("the records", () -> rows(mine, R.id.listForSaleProducts) == 2);
        // `onRefresh` is called directly, as a swipe would call it. The list must still hold the
        // same 2 records once the spinner stops.
        mine.onRefresh();
        waitFor("the refresh", () -> !((SwipeRefreshLayout) mine.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(2, rows(mine, R.id.listForSaleProducts));
        assertEquals("白菜", text(row(list, 0), R.id.textViewForSaleProductName));

        row(list, 0).findViewById(R.id.buttonForSaleProduct).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText count = (EditText) dialog.findViewById(R.id.updownViewEditText);
        // The sell dialog's count starts at 1.
        assertEquals("1", count.getText().toString());
        // A count above the stock is clamped to 500 with a toast, so the first record holds 500 in
        // stock.
        count.setText("9999");
        assertEquals("500", count.getText().toString());
        assertEquals("最大数量 500", ShadowToast.getTextOfLatestToast());
        count.setText("30");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Selling 30 of 500 leaves 470, while the row count stays 2.
        waitFor("the stock after the sale", () -> rows(mine, R.id.listForSaleProducts) == 2 && "470".equals(text(row(list, 0), R.id.textViewForSaleProductNums)));

        row(list, 1).findViewById(R.id.buttonForChangeProductCount).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        count = (EditText) dialog.findViewById(R.id.updownViewEditText);
        // The change-stock dialog starts at the record's current stock, 200.
        assertEquals("200", count.getText().toString());
        count.setText("150");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the changed stock", () -> rows(mine, R.id.listForSaleProducts) == 2 && "150".equals(text(row(list, 1), R.id.textViewForSaleProductNums)));
        // Holds the backend's lock while editing its JSON, so the edit cannot interleave with an
        // answer that reads the same state.
        synchronized (backend) {
            // Sets the second sale's amount to 0 and refreshes to cover the empty-stock case: its
            // sell button must then be disabled.
            backend.state().getJSONArray("sales").getJSONObject(1).put("amount", 0);
        }
        mine.onRefresh();
        waitFor("no stock left", () -> rows(mine, R.id.listForSaleProducts) == 2 && "0".equals(text(row(list, 1), R.id.textViewForSaleProductNums)));
        assertFalse("nothing to sell", row(list, 1).findViewById(R.id.buttonForSaleProduct).isEnabled());

        // The toolbar's right link opens the sold-products screen.
        click(mine, R.id.toolbarTitleRightLink);
        SoldProductsActivity sold = next(mine, SoldProductsActivity.class);
        // The 3 seeded sold records plus the sale just made give 4 rows. The newest is first,
        // showing the 30 just sold.
        waitFor("the sold records", () -> rows(sold, R.id.recycleViewForProducts) == 4);
        View first = row((RecyclerView) sold.findViewById(R.id.recycleViewForProducts), 0);
        assertEquals("白菜", text(first, R.id.textViewForProductName));
        assertEquals("30", text(first, R.id.textViewForProductAmount));
    }

    @Test
    public void soldProductsListedAndSearched() throws Exception {
        MyPublishActivity mine = fromTile(3, R.id.gridViewForMyPageModules, 1, MyPublishActivity.class);
        click(mine, R.id.toolbarTitleRightLink);
        SoldProductsActivity sold = next(mine, SoldProductsActivity.class);
        RecyclerView list = (RecyclerView) sold.findViewById(R.id.recycleViewForProducts);
        // Only the 3 seeded sold records exist in this test.
        waitFor("the sold records", () -> rows(sold, R.id.recycleViewForProducts) == 3);
        View first = row(list, 0);
        assertEquals("白菜", text(first, R.id.textViewForProductName));
        assertEquals("80", text(first, R.id.textViewForProductAmount));
        assertEquals("斤", text(first, R.id.textViewForProductUnit));
        // Money is amount times price: 80 of 白菜 at 1.2 gives 96.0.
        assertEquals("96.0", text(first, R.id.textViewForProductMoney));
        assertEquals("2024-06-03 10:00:00", text(first, R.id.textViewForSoldTime));

        synchronized (backend) {
            // Nulling this product's unit name covers the fallback unit, which the row then shows
            // as 公斤.
            backend.state().getJSONArray("products").getJSONObject(4).put("unitname", JSONObject.NULL); // 西红柿
        }
        EditText search = (EditText) sold.findViewById(R.id.editTextForSearchCategory);
        search.setText("西红柿");
        waitFor("the search", () -> rows(sold, R.id.recycleViewForProducts) == 1 && "西红柿".equals(text(row(list, 0), R.id.textViewForProductName)));
        assertEquals("no unit name", "公斤", text(row(list, 0), R.id.textViewForProductUnit));
        search.setText("芒果");
        // A search with no match must empty the list and show the empty-result text.
        waitFor("no match", () -> rows(sold, R.id.recycleViewForProducts) == 0 && sold.findViewById(R.id.textViewForEmptyResult).getVisibility() == View.VISIBLE);
        assertEquals("没有已卖出的农产品", text(sold.getWindow().getDecorView(), R.id.textViewForEmptyResult));

        // The same out-of-order check as the chooser test: the older, slow 白菜 answer arrives last
        // and must not replace the 西红柿 result.
        backend.slowName = "白菜";
        long before = answers();
        search.setText("白菜");
        search.setText("西红柿");
        waitFor("both answers", () -> answers() == before + 2);
        assertEquals(1, rows(sold, R.id.recycleViewForProducts));
        assertEquals("西红柿", text(row(list, 0), R.id.textViewForProductName));
        // A one-element array lets the anonymous observer count `onChanged` calls, which
        // `notifyDataSetChanged` triggers.
        int[] told = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                told[0]++;
            }
        });
        synchronized (backend) {
            // Changes the logged-in account's `mob`, so the next request is answered with the
            // user-not-found failure.
            backend.account("13800000001").put("mob", "13800000009");
        }
        search.setText("");
        waitFor("the failure", () -> "用户不存在，请重新登录".equals(text(sold.getWindow().getDecorView(), R.id.textViewForEmptyResult)));
        // The failure must clear the list with exactly one change notification, so the old rows do
        // not stay on screen.
        assertEquals("the emptied list is announced", 1, told[0]);
    }

    @Test
    public void myPerformanceQueriedAndReset() throws Exception {
        // Tab 3, tile 2 of the my-page grid opens my performance.
        MyPerformanceActivity performance = fromTile(3, R.id.gridViewForMyPageModules, 2, MyPerformanceActivity.class);
        View form = performance.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) performance.findViewById(R.id.listForQueryResult);
        pickDate(performance, R.id.rowForSelectStartTime, 2024, 6, 1);
        pickDate(performance, R.id.rowForSelectEndTime, 2024, 6, 3);
        // Picked dates appear as year-month-day, with month and day padded to two digits.
        assertEquals("2024-06-01", text(form, R.id.editTextForStartTime));
        assertEquals("2024-06-03", text(form, R.id.editTextForEndTime));

        click(performance, R.id.buttonForQuerySales);
        // The range holds two days with sales, listed newest first.
        waitFor("the performance", () -> rows(performance, R.id.listForQueryResult) == 2);
        View day = row(list, 0);
        assertEquals("2024-06-03", text(day, R.id.textViewForMyPerformanceDate));
        assertEquals("80", text(day, R.id.textViewForMyPerformanceTotalAmount));
        // Whole totals are shown without decimals, so 96 here, where the sold list shows 96.0.
        assertEquals("96", text(day, R.id.textViewForMyPerformanceTotalMoney));
        day = row(list, 1);
        assertEquals("2024-06-01", text(day, R.id.textViewForMyPerformanceDate));
        assertEquals("150", text(day, R.id.textViewForMyPerformanceTotalAmount));
        assertEquals("260", text(day, R.id.textViewForMyPerformanceTotalMoney));
        ViewGroup lines = (ViewGroup) day.findViewById(R.id.viewForPerformanceDetailList);
        // The older day lists one detail line per product; its second line is 西红柿, 50 sold for
        // 140.
        assertEquals(2, lines.getChildCount());
        assertEquals("西红柿", text(lines.getChildAt(1), R.id.textViewForProductName));
        assertEquals("50", text(lines.getChildAt(1), R.id.textViewForProductSaleAmount));
        assertEquals("140", text(lines.getChildAt(1), R.id.textViewForProductSaleMoney));

        // Without a product, choosing a tile returns the sub-category itself, and the form's
        // category field shows it.
        assertEquals("茄果类", selected(chooseTile(performance, R.id.rowForSelectCategory, "茄果类", null)));
        assertEquals("茄果类", text(form, R.id.editTextForCategory));
        click(performance, R.id.buttonForQuerySales);
        // Filtered by that category, one day remains, totalling 140.
        waitFor("the category's performance", () -> rows(performance, R.id.listForQueryResult) == 1);
        assertEquals("140", text(row(list, 0), R.id.textViewForMyPerformanceTotalMoney));
        synchronized (backend) {
            // Setting that sale's money to 0.5 covers totals below one, which are shown with two
            // decimals as 0.50.
            backend.state().getJSONArray("sold").getJSONObject(1).put("money", 0.5);
        }
        click(performance, R.id.buttonForQuerySales);
        waitFor("a total below one", () -> "0.50".equals(text(row(list, 0), R.id.textViewForMyPerformanceTotalMoney)));

        click(performance, R.id.toolbarTitleRightLink);
        // The toolbar's right link resets the form: all three fields become empty and the result
        // list is cleared.
        assertEquals("", text(form, R.id.editTextForStartTime) + text(form, R.id.editTextForEndTime) + text(form, R.id.editTextForCategory));
        assertEquals(0, rows(performance, R.id.listForQueryResult));
    }

    @Test
    public void refusedInputAndEmptyResults() {
        // Built directly, so no category has been chosen and posting is refused with a toast.
        PublishProductActivity publish = Robolectric.buildActivity(PublishProductActivity.class).setup().get();
        click(publish, R.id.buttonForPostProduct);
        assertEquals("您还没有选择产品类别！", ShadowToast.getTextOfLatestToast());
        click(publish, R.id.viewForSelectCategoryContainer);
        // Skips the chooser and delivers its answer by hand, with id 101 and name 白菜, the two
        // extras the screen reads.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectedId", 101L).putExtra("selectedName", "白菜"));
        waitFor("the price", () -> "1.2".equals(text(publish.getWindow().getDecorView(), R.id.textViewForProductPrice)));
        EditText amount = (EditText) publish.findViewById(R.id.editTextForProductNum);
        click(publish, R.id.buttonForPostProduct);
        // With a price but no amount, posting puts an error on the amount field instead of showing
        // a toast.
        assertEquals("您还没有输入产品数量！", amount.getError().toString());
        amount.setText("0");
        // Typing 0 sets the error at once, and the total falls to 0.00.
        assertEquals("数量必须大于0", amount.getError().toString());
        assertEquals("0.00", text(publish.getWindow().getDecorView(), R.id.textViewForProductTotalPrice));
        // Eleven digits are cut to the first 9, so the field holds at most 9 characters.
        amount.setText("12345678901");
        assertEquals("123456789", amount.getText().toString());
        click(publish, R.id.viewForSelectCategoryContainer);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("selectedId", 999L).putExtra("selectedName", "下架产品"));
        // Id 999 gets no price, so the price falls back to 0.00 and posting is refused until a
        // price arrives.
        waitFor("the failed price", () -> "0.00".equals(text(publish.getWindow().getDecorView(), R.id.textViewForProductPrice)));
        click(publish, R.id.buttonForPostProduct);
        assertEquals("产品价格还没有获取到，请稍候或重新选择产品！", ShadowToast.getTextOfLatestToast());

        MyPerformanceActivity performance = Robolectric.buildActivity(MyPerformanceActivity.class).setup().get();
        pickDate(performance, R.id.rowForSelectStartTime, 2024, 6, 4);
        click(performance, R.id.buttonForQuerySales);
        // Only a start date is set, and with no sales in that range the query answers with the
        // no-data toast and leaves the list empty.
        waitFor("no data", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(performance, R.id.listForQueryResult));
    }
}
