/*
 * Drives the account screens end to end under Robolectric, entering each job the way a user would:
 * from the My tab header, a home or My-page tile, or the settings screen. Tests move between
 * screens by clicking views and taking the activity just started with next. They use waitFor
 * wherever a reply arrives asynchronously, then assert on field errors, alert and toast texts, and
 * the user held by MyApplication. The private steps at the end turn these moves into single calls.
 * The setting field is the only state shared between methods: changePasswordScreen stores the
 * settings screen there so that changePassword can check it afterwards.
 */
package cn.midetor.fupinban;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.midetor.fupinban.activitys.ChangePasswordActivity;
import cn.midetor.fupinban.activitys.ForgotPasswordActivity;
import cn.midetor.fupinban.activitys.ForgotPasswordSetpassActivity;
import cn.midetor.fupinban.activitys.LoginActivity;
import cn.midetor.fupinban.activitys.MainActivity;
import cn.midetor.fupinban.activitys.MyCooperativeInformationActivity;
import cn.midetor.fupinban.activitys.MyInformationActivity;
import cn.midetor.fupinban.activitys.RegisterActivity;
import cn.midetor.fupinban.activitys.RegisterNextStepActivity;
import cn.midetor.fupinban.activitys.SettingActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from its own start: log in, log out, forgot password, change
 * password, register a farmer and a cooperative; with their error paths.
 */
public class AccountJobsTest extends AppTest {
    /**
     * An account the backend knows with password 123456, as the successful logins show.
     */
    private static final String FARMER = "13800000001";
    /**
     * Written by changePasswordScreen; changePassword later checks that this screen finished and
     * opened the login screen.
     */
    private SettingActivity setting;

    @Test
    public void logInFromMyTabHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the home grid has 6 tiles; logged in, it has 4, as asserted at the end.
        assertEquals(6, homeTiles(main));
        assertEquals("未登录", myTab(main).getText().toString());
        click(main.findViewById(R.id.imageViewForUserAvatar));
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(logIn(login, FARMER, "123456"));
        assertEquals("张大山", MyApplication.getInstance().getLoginedUserInfo().getName());
        // The header of the existing main screen must also show the name, so login has to refresh
        // it without recreating main.
        assertEquals("张大山", ((TextView) main.findViewById(R.id.textViewForUserName)).getText().toString());
        assertEquals(4, homeTiles(main));
    }

    @Test
    public void logInTrimsTheNumberAndKeepsAMissingNameNull() {
        // Locking backend keeps this edit from interleaving with other code that synchronizes on
        // it; with name removed, the logged-in name must come back null.
        synchronized (backend) {
            backend.account(FARMER).remove("name");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTab(main);
        click(main.findViewById(R.id.imageViewForUserAvatar));
        // The trailing space must not survive: the stored telephone equals the number exactly.
        assertTrue(logIn(next(main, LoginActivity.class), FARMER + " ", "123456"));
        assertEquals(FARMER, MyApplication.getInstance().getLoginedUserInfo().getTelphone());
        assertNull(MyApplication.getInstance().getLoginedUserInfo().getName());
    }

    @Test
    public void logInErrors() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping home tile 0 while logged out leads to the login screen.
        tile(main, R.id.gridViewForModules, 0);
        LoginActivity login = next(main, LoginActivity.class);
        click(login.findViewById(R.id.buttonForLogin));
        assertEquals("用户名不能为空！", error(login, R.id.editTextForLoginUser));
        assertEquals("用户密码不能为空！", error(login, R.id.editTextForLoginUserPass));
        // Empty fields fail locally, so no request is made and no loading dialog opens; the latest
        // dialog being null proves none appeared.
        assertNull("no request, no loading", ShadowDialog.getLatestDialog());

        // A wrong password ends in an alert rather than closing the screen, and the user stays
        // logged out.
        assertFalse(logIn(login, FARMER, "wrong"));
        assertEquals("密码错误", alertMessage());
        assertFalse(MyApplication.getInstance().ensureUserLogined());
    }

    @Test
    public void logOutThroughSettings() throws Exception {
        // The user is logged in before main is built, so the My tab shows the name the first time
        // it is opened.
        loginAs(FARMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("张大山", myTab(main).getText().toString());
        tile(main, R.id.gridViewForMyPageModules, 3);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.settingButtonExitApp));
        // Confirming the exit alert closes settings and returns the header of the still-open main
        // screen to the logged-out text.
        ok();
        assertTrue(setting.isFinishing());
        assertFalse(MyApplication.getInstance().ensureUserLogined());
        assertEquals("未登录", ((TextView) main.findViewById(R.id.textViewForUserName)).getText().toString());
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.textViewForForgotPass));
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.editTextForFormValueAccount, FARMER);
        TextView getCode = (TextView) forgot.findViewById(R.id.textViewForGetCode);
        click(getCode);
        // Waits until backend holds a code and the button shows its countdown; during the
        // countdown the button is disabled.
        waitFor("the code", () -> backend.lastCode(FARMER) != null && getCode.getText().toString().endsWith("秒后可重发"));
        assertFalse(getCode.isEnabled());

        // Prefixing 1 makes the code one digit longer, so it cannot equal the code sent, and the
        // app answers with an alert.
        type(forgot, R.id.editTextForFormValueCode, "1" + backend.lastCode(FARMER));
        click(forgot.findViewById(R.id.buttonForNextStep));
        waitFor("the alert", AccountJobsTest::alertShowing);
        assertEquals("验证码错误", alertMessage());
        ok();
        // Retrying on the same screen checks that a rejected code leaves the form usable.
        type(forgot, R.id.editTextForFormValueCode, backend.lastCode(FARMER));
        click(forgot.findViewById(R.id.buttonForNextStep));
        // Success finishes the forgot screen, which has started the new-password screen.
        waitFor("the next step", forgot::isFinishing);

        ForgotPasswordSetpassActivity setpass = next(forgot, ForgotPasswordSetpassActivity.class);
        type(setpass, R.id.textViewForFormValueNewpass, "newpass1");
        type(setpass, R.id.textViewForFormValueNewpass2, "newpass2");
        click(setpass.findViewById(R.id.buttonForNextStep));
        // Mismatched passwords fail locally, with the error shown on the second box.
        assertEquals("两次密码输入不一致！", error(setpass, R.id.textViewForFormValueNewpass2));
        type(setpass, R.id.textViewForFormValueNewpass2, "newpass1");
        click(setpass.findViewById(R.id.buttonForNextStep));
        waitFor("the alert", AccountJobsTest::alertShowing);
        assertEquals("密码找回成功，请用新密码登录", alertMessage());
        ok();
        // The screen closes only once the success alert is confirmed.
        assertTrue(setpass.isFinishing());

        // The old password now fails and its alert is dismissed; the new password then logs in.
        assertFalse(logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), FARMER, "123456"));
        ok();
        assertTrue(logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), FARMER, "newpass1"));
    }

    @Test
    public void changePassword() throws Exception {
        ChangePasswordActivity change = changePasswordScreen();
        changePassword(change, "123456", "abc789", "abc789");
        waitFor("the alert", AccountJobsTest::alertShowing);
        assertEquals("密码修改成功！您需要重新登录！", alertMessage());
        ok();
        assertTrue(change.isFinishing());
        // Success logs the user out and closes settings, which then opens login.
        assertFalse(MyApplication.getInstance().ensureUserLogined());
        assertTrue(setting.isFinishing());
        LoginActivity login = next(setting, LoginActivity.class);
        assertTrue(logIn(login, FARMER, "abc789"));
    }

    @Test
    public void changePasswordErrors() throws Exception {
        ChangePasswordActivity change = changePasswordScreen();
        // A wrong old password is rejected with an alert.
        changePassword(change, "000000", "abc789", "abc789");
        waitFor("the alert", AccountJobsTest::alertShowing);
        assertEquals("原密码错误", alertMessage());
        ok();
        // After that alert, a mismatched pair fails on the form with the string resource's text,
        // and the user is still logged in.
        changePassword(change, "123456", "abc789", "abc780");
        assertEquals(change.getString(R.string.changepassword_twice_password_not_equal), error(change, R.id.editTextForNewPassword2));
        assertTrue(MyApplication.getInstance().ensureUserLogined());
    }

    @Test
    public void registerFarmer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home tile 3 opens registration while the user is logged out.
        tile(main, R.id.gridViewForModules, 3);
        RegisterActivity reg = next(main, RegisterActivity.class);
        pickAddress(reg, "小河村");
        // The yes/no sheet offers exactly two items, in that order.
        assertEquals(Arrays.asList("是", "否"), pick(reg, R.id.textViewForFarmerIsPool, "是"));
        type(reg, R.id.editTextForFarmerName, "王小麦");
        type(reg, R.id.editTextForFarmerIDCard, "11010519491231002X");
        register(reg, "13900000009");

        // register ends logged in as the new user, so My-page tile 0 opens that user's profile.
        tile(main, R.id.gridViewForMyPageModules, 0);
        MyInformationActivity info = next(main, MyInformationActivity.class);
        // The profile arrives asynchronously, so the test waits for the name before reading the
        // other rows.
        waitFor("my information", () -> "王小麦".equals(dataValue(info, R.id.myInformationItemName)));
        // The address is the five picked names joined with no separator.
        assertEquals("河南省郑州市中牟县白沙乡小河村", dataValue(info, R.id.myInformationItemAddress));
        assertEquals("13900000009", dataValue(info, R.id.myInformationItemPhone));
        assertEquals("是", dataValue(info, R.id.myInformationItemIsPool));
    }

    @Test
    public void registerCooperative() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        myTab(main);
        click(main.findViewById(R.id.imageViewForUserAvatar));
        LoginActivity login = next(main, LoginActivity.class);
        // The login screen has its own link into cooperative registration.
        click(login.findViewById(R.id.textViewForRegisterCooperative));
        RegisterActivity reg = next(login, RegisterActivity.class);
        pickAddress(reg, "白沙村");
        type(reg, R.id.editTextForCooperationName, "小河果蔬合作社");
        type(reg, R.id.editTextForCooperationLinkManName, "赵春生");
        type(reg, R.id.editTextForCooperationAddress, "小河路8号");
        type(reg, R.id.editTextForCooperationPeoples, "30户");
        type(reg, R.id.editTextForFormValueProduct, "西瓜");
        register(reg, "13900000008");

        tile(main, R.id.gridViewForMyPageModules, 0);
        // The same tile opens a separate profile screen for a cooperative.
        MyCooperativeInformationActivity info = next(main, MyCooperativeInformationActivity.class);
        waitFor("my information", () -> "小河果蔬合作社".equals(dataValue(info, R.id.cooperativeItemName)));
        assertEquals("赵春生", dataValue(info, R.id.cooperativeItemLinkMan));
        // For a cooperative, the typed street address follows the picked village.
        assertEquals("河南省郑州市中牟县白沙乡白沙村小河路8号", dataValue(info, R.id.cooperativeItemAddress));
        assertEquals("西瓜", dataValue(info, R.id.cooperativeItemProductRange));
        assertEquals("30户", dataValue(info, R.id.cooperativeItemScope));
    }

    @Test
    public void registerErrors() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View nextButton = reg.findViewById(R.id.textViewForNextStepButton);
        // With everything empty, the name check fails first.
        click(nextButton);
        assertEquals("请输入真实姓名", error(reg, R.id.editTextForFarmerName));
        type(reg, R.id.editTextForFarmerName, "王小麦");
        // Differs from the accepted number only in its last character, and the form rejects it.
        type(reg, R.id.editTextForFarmerIDCard, "110105194912310021");
        click(nextButton);
        assertEquals("身份证号码格式不正确！", error(reg, R.id.editTextForFarmerIDCard));
        type(reg, R.id.editTextForFarmerIDCard, "11010519491231002X");

        pick(reg, R.id.textViewForFormValueProvince, "河南省");
        pick(reg, R.id.textViewForFormValueCity, "郑州市");
        pick(reg, R.id.textViewForFormValueArea, "中牟县");
        pick(reg, R.id.textViewForFormValueXiang, "白沙乡");
        // Four levels are picked and the village is left empty: nothing starts, and a toast asks
        // for the village.
        click(nextButton);
        assertNull("village left empty", shadowOf(reg).getNextStartedActivity());
        assertEquals("请首先选择您所在的村", ShadowToast.getTextOfLatestToast());
        pick(reg, R.id.textViewForFormValueCun, "白沙村");
        // Changing the township drops the village chosen under the old one, so Next is refused
        // again.
        pick(reg, R.id.textViewForFormValueXiang, "刘集乡");
        click(nextButton);
        assertNull("village of the old township dropped", shadowOf(reg).getNextStartedActivity());

        // A village of the new township lets Next open the second step.
        pick(reg, R.id.textViewForFormValueCun, "刘集村");
        click(nextButton);
        next(reg, RegisterNextStepActivity.class);
    }

    // ---- steps

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI work finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls setText without key events; text-change listeners still fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, so absence can be asserted too.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static boolean alertShowing() {
        // Only the latest alert is looked at; an older one still open is not seen.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert != null && alert.isShowing();
    }

    private static String alertMessage() {
        // Reads the latest alert even after it is dismissed, so its order relative to ok() does
        // not matter.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void ok() {
        // Fails the test unless an alert is showing, then presses its positive button.
        assertTrue(alertShowing());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static TextView myTab(Activity main) {
        // Bottom bar child 3 is the My tab; advancing the looper 200 ms lets delayed work from the
        // switch run before the header is read.
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (TextView) main.findViewById(R.id.textViewForUserName);
    }

    private static int homeTiles(Activity main) {
        // Child 0 is the home tab; the tile count comes from the grid's adapter, not from visible
        // children.
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0));
        return ((GridView) main.findViewById(R.id.gridViewForModules)).getAdapter().getCount();
    }

    private static void tile(Activity main, int gridId, int position) {
        // Settles pending UI work, then opens the My tab when the grid is not in main's current
        // view tree.
        idle();
        if (main.findViewById(gridId) == null) myTab(main);
        GridView grid = (GridView) main.findViewById(gridId);
        tap(grid, position);
    }

    /** Logs in on the login screen; true when it closed, false when an alert answered. */
    private static boolean logIn(LoginActivity login, String mob, String pass) {
        type(login, R.id.editTextForLoginUser, mob);
        type(login, R.id.editTextForLoginUserPass, pass);
        click(login.findViewById(R.id.buttonForLogin));
        // Stops on either outcome; the return value tells which one happened.
        waitFor("the login", () -> login.isFinishing() || alertShowing());
        return login.isFinishing();
    }

    /**
     * Logs in, opens settings from My-page tile 3, stores it in setting, then opens its
     * change-password item.
     */
    private ChangePasswordActivity changePasswordScreen() throws Exception {
        loginAs(FARMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tile(main, R.id.gridViewForMyPageModules, 3);
        setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.settingItemForChangePassword));
        return next(setting, ChangePasswordActivity.class);
    }

    private static void changePassword(ChangePasswordActivity change, String old, String pass, String pass2) {
        type(change, R.id.editTextForOldPassword, old);
        type(change, R.id.editTextForNewPassword, pass);
        type(change, R.id.editTextForNewPassword2, pass2);
        click(change.findViewById(R.id.buttonForChangePassword));
    }

    /** Taps an address or yes/no row, waits for its sheet and picks the item; returns the sheet's items. */
    private static List<String> pick(Activity activity, int rowId, String item) {
        click(activity.findViewById(rowId));
        // The sheet is recognised by its cancel row, so another dialog that is showing, such as a
        // loading one, is not mistaken for it.
        waitFor("the sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("取消"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and ignores case, so only rows whose text equals
        // item are clicked.
        sheet.getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        for (View row : found)
            if (((TextView) row).getText().toString().equals(item)) click(row);
        // Picking must close the sheet and write the item into the tapped row.
        assertFalse(sheet.isShowing());
        assertEquals(item, ((TextView) activity.findViewById(rowId)).getText().toString());
        List<String> rows = texts(sheet.getWindow().getDecorView(), new ArrayList<>());
        // Drops the title row, which is collected even while GONE, and the cancel row, leaving the
        // items in order.
        return rows.subList(1, rows.size() - 1);
    }

    /**
     * Depth-first, in child order, including hidden TextViews.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Picks 河南省 郑州市 中牟县 白沙乡 and the given village, checking each sheet lists the areas under its parent. */
    private static void pickAddress(RegisterActivity reg, String village) {
        assertEquals(Arrays.asList("河南省", "湖北省"), pick(reg, R.id.textViewForFormValueProvince, "河南省"));
        assertEquals(Arrays.asList("郑州市", "洛阳市"), pick(reg, R.id.textViewForFormValueCity, "郑州市"));
        assertEquals(Arrays.asList("中原区", "中牟县"), pick(reg, R.id.textViewForFormValueArea, "中牟县"));
        assertEquals(Arrays.asList("白沙乡", "刘集乡"), pick(reg, R.id.textViewForFormValueXiang, "白沙乡"));
        assertEquals(Arrays.asList("白沙村", "小河村"), pick(reg, R.id.textViewForFormValueCun, village));
    }

    /** Next → RegisterNextStepActivity: mobile, SMS code, password twice → registered → logs in on the login screen. */
    private static void register(RegisterActivity reg, String mob) {
        click(reg.findViewById(R.id.textViewForNextStepButton));
        RegisterNextStepActivity step = next(reg, RegisterNextStepActivity.class);
        type(step, R.id.editTextForFormValueMobile, mob);
        click(step.findViewById(R.id.textViewForGetCode));
        // The code is read from backend once it is issued, rather than from a message.
        waitFor("the code", () -> backend.lastCode(mob) != null);
        type(step, R.id.editTextForFormValueCode, backend.lastCode(mob));
        type(step, R.id.editTextForFormValuePass, "reg123");
        type(step, R.id.editTextForFormValuePass2, "reg123");
        click(step.findViewById(R.id.buttonForNextStep));
        waitFor("registered", AccountJobsTest::alertShowing);
        assertEquals("注册成功，请登录", alertMessage());
        ok();
        // The step closes after the alert and login opens; logging in with the new number proves
        // the account exists.
        assertTrue(step.isFinishing());
        assertTrue(logIn(next(step, LoginActivity.class), mob, "reg123"));
    }
}
