/*
 * Drives the app's My tab tiles and the Home tab's question screens through Robolectric, using the
 * backend and helpers that AppTest provides. Each test either opens MainActivity on a tab through
 * tab() and taps a tile, or builds one screen directly. It logs in as the farmer or the
 * cooperative account when the screen needs a user, acts through clicks, dialogs and simulated
 * activity results, and then checks both the screen and the backend's stored account. Backend
 * state is changed inside synchronized(backend) before the screen that loads it starts. Native
 * graphics mode makes bitmaps real, so the avatar tests can read pixels.
 */
package cn.midetor.fupinban;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midetor.fupinban.activitys.AboutActivity;
import cn.midetor.fupinban.activitys.ContactUsActivity;
import cn.midetor.fupinban.activitys.LoginActivity;
import cn.midetor.fupinban.activitys.MainActivity;
import cn.midetor.fupinban.activitys.MyCooperativeInformationActivity;
import cn.midetor.fupinban.activitys.MyInformationActivity;
import cn.midetor.fupinban.activitys.OldQuestionListActivity;
import cn.midetor.fupinban.activitys.PostQuestionActivity;
import cn.midetor.fupinban.activitys.PostQuestionSuccessActivity;
import cn.midetor.fupinban.activitys.QuestionsListActivity;
import cn.midetor.fupinban.activitys.SettingActivity;
import cn.midetor.fupinban.fragments.FragmentHome;
import cn.midetor.fupinban.fragments.FragmentMy;
import cn.midetor.fupinban.utils.Helper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garmevik.mframework.permissions.PermissionsActivity;
import com.garmevik.mframework.utils.ClipboardUtil;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab and the jobs behind its tiles (my information, cooperative information,
 * avatar, contact us, about, share, settings) and the questions reached from Home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTest {
    /**
     * Phone numbers of the two accounts, used both to log in and to look up the account in the
     * backend.
     */
    private static final String FARMER = "13800000001", COOPERATIVE = "13800000002";
    /**
     * The order matters: it is compared as a list with the permissions the request screen asks
     * for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * JUnit creates a new instance for every test, so this is that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by tab(); tests pass it to next() to read the activity the tab started.
     */
    private MainActivity main;

    /** Starts the app and opens a bottom tab (0 Home, 3 My); returns the tab's loaded view. */
    private View tab(int index) {
        // Each call builds a new MainActivity, so a tab reopened after a backend change reloads
        // its data.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        // Lets the fragment switch and its first loading run before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // && binds tighter than ||, so this matches Home only for index 0 and My only for index 3.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentHome && index == 0 || f instanceof FragmentMy && index == 3) {
                final View view = f.getView();
                final int grid = index == 0 ? R.id.gridViewForModules : R.id.gridViewForMyPageModules;
                // The grid's adapter is set once the tab's modules are loaded, so its presence
                // marks the tab as ready.
                waitFor("the tab's tiles", () -> ((GridView) view.findViewById(grid)).getAdapter() != null);
                return view;
            }
        // Any other index, or a fragment that is not yet attached, ends up here.
        throw new AssertionError("no tab " + index);
    }

    /** Taps the tile with the given label in the open tab. */
    private static void tapTile(View tab, String label) {
        // Only the Home tab has gridViewForModules, so the tab's own grid is chosen either way.
        GridView grid = (GridView) tab.findViewById(tab.findViewById(R.id.gridViewForModules) != null
                ? R.id.gridViewForModules : R.id.gridViewForMyPageModules);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A new tile view is built for each position to read its label, so tiles that are not
            // laid out can still be found.
            View tile = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) tile.findViewById(R.id.homeModuleIconText)).getText().toString())) {
                tap(grid, i);
                return;
            }
        }
        fail("no tile " + label);
    }

    /**
     * Searches depth first for a clickable TextView showing the text. The return ends only the
     * current branch, so every match in the tree is clicked.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            click(view);
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                clickText(((ViewGroup) view).getChildAt(i), text);
    }

    /**
     * Returns null when no alert has been shown, which the tests use to assert that nothing
     * opened.
     */
    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok() {
        click(alert().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Writes a solid green 64×48 PNG, creating parent directories; later checks look for that
     * green at the image's centre.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private String clipboard() {
        // String.valueOf turns an empty clipboard into "null" rather than throwing.
        return String.valueOf(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String title(RecyclerView list, int position) {
        // Reads a laid-out child, so the position must currently be on screen.
        return ((TextView) list.getChildAt(position).findViewById(R.id.textViewForQuestionsTitle)).getText().toString();
    }

    /** The bitmap Glide put into the view (under its cross-fade), or null. */
    private static Bitmap loaded(ImageView view) {
        // During Glide's cross-fade the view holds a TransitionDrawable whose layer 1 is the new
        // image. getCurrent then unwraps a drawable that delegates to another.
        Drawable d = view.getDrawable();
        d = (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d).getCurrent();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    /**
     * The header shows a placeholder name and opens login when no user is logged in; once logged
     * in, it shows the backend's name and a round avatar.
     */
    @Test
    public void myTabHeader() throws Exception {
        View my = tab(3);
        assertEquals("未登录", ((TextView) my.findViewById(R.id.textViewForUserName)).getText().toString());
        click(my.findViewById(R.id.imageViewForUserAvatar));
        next(main, LoginActivity.class);

        loginAs(FARMER);
        // The name is changed before the tab is rebuilt, so the header must show what it loads.
        synchronized (backend) {
            backend.account(FARMER).put("name", "张老汉");
        }
        my = tab(3);
        final TextView name = (TextView) my.findViewById(R.id.textViewForUserName);
        final ImageView avatar = (ImageView) my.findViewById(R.id.imageViewForUserAvatar);
        waitFor("the avatar", () -> loaded(avatar) != null && "张老汉".equals(name.getText().toString()));
        Bitmap round = loaded(avatar);
        // A square bitmap that is transparent at the corner and opaque at the centre means the
        // avatar was cropped to a circle.
        assertEquals(round.getWidth(), round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(255, Color.alpha(round.getPixel(round.getWidth() / 2, round.getHeight() / 2)));
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        loginAs(FARMER);
        // With the permissions already granted, tapping the avatar goes straight to the picker
        // dialog; item 1 is the gallery.
        shadowOf(app).grantPermissions(PERMISSIONS);
        View my = tab(3);
        click(my.findViewById(R.id.imageViewForUserAvatar));
        shadowOf(alert()).clickOnItem(1);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        File picked = new File(app.getCacheDir(), "picked.png");
        png(picked);
        // Returning the picked file must start UCrop with that file as its input.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output is written where UCrop was told to save it, so the upload has real
        // bytes.
        png(new File(cropped.getPath()));

        // The name field shows upload progress, such as a percentage, before the name returns, so
        // every text it takes is recorded.
        final List<String> names = new ArrayList<>();
        ((TextView) my.findViewById(R.id.textViewForUserName)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                names.add(s.toString());
            }
        });
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        waitFor("the upload", () -> "头像更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names.toString(), names.stream().anyMatch(s -> s.matches("正在上传 \\d+%")));
        assertEquals("张大山", names.get(names.size() - 1));
        String url = backend.account(FARMER).getString("avatar");
        // The backend must store exactly the cropped file's bytes under the avatar URL it saved.
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), backend.file(url));
        final ImageView avatar = (ImageView) my.findViewById(R.id.imageViewForUserAvatar);
        waitFor("the cropped avatar in the header", () -> {
            Bitmap shown = loaded(avatar);
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.GREEN;
        });
    }

    /** Stands in for the system's media provider, which scans the camera's output file into a Uri. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Without granted permissions, tapping the avatar first opens PermissionsActivity; after the
     * grant, tapping again offers the camera, and the photo goes to the crop screen.
     */
    @Test
    public void avatarAsksPermissionsThenOffersTheCamera() throws Exception {
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        loginAs(FARMER);
        View my = tab(3);
        click(my.findViewById(R.id.imageViewForUserAvatar));
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Simulates the user granting all three permissions, so the screen finishes with a result
        // for the caller.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Passes the permission screen's result back to MainActivity as the system would.
        shadowOf(main).receiveResult(ask, shadowOf(asking).getResultCode(), null);

        click(my.findViewById(R.id.imageViewForUserAvatar));
        assertEquals("拍照", alert().getListView().getAdapter().getItem(0));
        shadowOf(alert()).clickOnItem(0);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to EXTRA_OUTPUT and returns no data, so the image is created at that
        // Uri and a null result is sent.
        png(new File(photo.getPath()));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(main).getNextStartedActivity().getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /**
     * The toolbar link toggles edit mode and shows a different label while editing. A saved change
     * ends edit mode and reloads the rows from the backend.
     */
    @Test
    public void farmerEditsPhoneAndPoorHousehold() throws Exception {
        loginAs(FARMER);
        tapTile(tab(3), "我的信息");
        final MyInformationActivity info = next(main, MyInformationActivity.class);
        waitFor("the rows", () -> "张大山".equals(dataValue(info, R.id.myInformationItemName)));
        assertEquals("河南省郑州市中牟县白沙乡白沙村", dataValue(info, R.id.myInformationItemAddress));
        assertEquals(FARMER, dataValue(info, R.id.myInformationItemPhone));
        assertEquals("是", dataValue(info, R.id.myInformationItemIsPool));

        TextView edit = (TextView) info.findViewById(R.id.toolbarTitleRightLink);
        click(edit);
        assertEquals("取消", edit.getText().toString());
        // The phone row opens its dialog only in edit mode.
        click(info.findViewById(R.id.myInformationItemPhone));
        ((EditText) alert().findViewById(R.id.editTextForModifyTelephone)).setText("13912345678");
        ok();
        waitFor("the new phone", () -> "13912345678".equals(dataValue(info, R.id.myInformationItemPhone)));
        assertEquals("13912345678", backend.account(FARMER).getString("phone"));
        assertEquals("修改", edit.getText().toString());

        click(edit);
        click(info.findViewById(R.id.myInformationItemIsPool));
        // The poor-household choice is not an AlertDialog, so its option is found by text in the
        // dialog's view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否");
        waitFor("the answer", () -> !backend.account(FARMER).getBoolean("isPoor"));
        // The reload is what turns the link's label back and shows the saved answer.
        waitFor("the reload", () -> "修改".equals(edit.getText().toString()) && "否".equals(dataValue(info, R.id.myInformationItemIsPool)));
    }

    /**
     * An empty stored phone shows a placeholder, and saving the poor-household answer must leave
     * the phone empty.
     */
    @Test
    public void farmerWithoutPhoneChangesPoorHousehold() throws Exception {
        synchronized (backend) {
            backend.account(FARMER).put("phone", "");
        }
        loginAs(FARMER);
        final MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        waitFor("the placeholder", () -> "添加".equals(dataValue(info, R.id.myInformationItemPhone)));
        click(info.findViewById(R.id.toolbarTitleRightLink));
        click(info.findViewById(R.id.myInformationItemIsPool));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "否");
        waitFor("the answer", () -> !backend.account(FARMER).getBoolean("isPoor"));
        assertEquals("", backend.account(FARMER).getString("phone"));
    }

    /**
     * Outside edit mode the phone row opens nothing. Inside it, an empty number and a 7-digit
     * number each show a toast, keep the dialog open and leave the backend unchanged.
     */
    @Test
    public void phoneDialogRefusesEmptyAndInvalidNumbers() throws Exception {
        loginAs(FARMER);
        final MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        waitFor("the rows", () -> FARMER.equals(dataValue(info, R.id.myInformationItemPhone)));
        click(info.findViewById(R.id.myInformationItemPhone));
        assertNull("not in edit mode", alert());
        click(info.findViewById(R.id.toolbarTitleRightLink));
        click(info.findViewById(R.id.myInformationItemPhone));
        AlertDialog dialog = alert();
        EditText phone = (EditText) dialog.findViewById(R.id.editTextForModifyTelephone);
        phone.setText("");
        ok();
        assertEquals("请输入您要修改的电话号码！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        phone.setText("1391234");
        ok();
        assertEquals("您输入的电话号码格式不正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(FARMER, backend.account(FARMER).getString("phone"));
    }

    @Test
    public void cooperativeEditsLinkManProductsAndScope() throws Exception {
        loginAs(COOPERATIVE);
        tapTile(tab(3), "我的信息");
        final MyCooperativeInformationActivity info = next(main, MyCooperativeInformationActivity.class);
        waitFor("the rows", () -> "李秀兰".equals(dataValue(info, R.id.cooperativeItemLinkMan)));
        assertEquals("白沙蔬菜种植合作社", dataValue(info, R.id.cooperativeItemName));
        // Each row is: the row's view id, the backend field it saves to, and the new value.
        Object[][] edits = {{R.id.cooperativeItemLinkMan, "realName", "王小明"},
                {R.id.cooperativeItemProductRange, "products", "土豆、玉米"}, {R.id.cooperativeItemScope, "scope", "社员200户"}};
        for (final Object[] e : edits) {
            // Each save ends edit mode, so every edit enters it again first.
            click(info.findViewById(R.id.toolbarTitleRightLink));
            click(info.findViewById((Integer) e[0]));
            ((EditText) alert().findViewById(R.id.editTextForModifyTelephone)).setText((String) e[2]);
            ok();
            waitFor("the reload of " + e[1], () -> e[2].equals(dataValue(info, (Integer) e[0])));
            assertEquals(e[2], backend.account(COOPERATIVE).getString((String) e[1]));
        }
    }

    /**
     * Each contact row acts on its own value: call, open the web address, copy, or navigate.
     */
    @Test
    public void contactUsRowsActOnTheirValues() throws Exception {
        tapTile(tab(3), "联系我们");
        final ContactUsActivity contact = next(main, ContactUsActivity.class);
        waitFor("the rows", () -> "0371-12345678".equals(dataValue(contact, R.id.contactUsPhone)));

        // The phone row asks for confirmation before starting ACTION_CALL.
        click(contact.findViewById(R.id.contactUsPhone));
        ok();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0371-12345678", call.getDataString());

        // The web row opens the address without a dialog.
        click(contact.findViewById(R.id.contactUsWebUrl));
        Intent web = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(backend.baseUrl() + "/", web.getDataString());

        click(contact.findViewById(R.id.contactUsEmail));
        ok();
        assertEquals("service@app-backend.example", clipboard());
        click(contact.findViewById(R.id.contactUsWechat));
        ok();
        assertEquals("fupinban", clipboard());

        // Without the map app installed, the address row sends the user to the store page for it.
        // After that package is installed, the row targets the package directly with the address
        // URI-encoded.
        click(contact.findViewById(R.id.contactUsAddress));
        ok();
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(contact).getNextStartedActivity().getDataString());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(map);
        click(contact.findViewById(R.id.contactUsAddress));
        Intent navi = shadowOf(contact).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertEquals("androidamap://viewGeo?sourceApplication=扶贫办&addr=" + Uri.encode("河南省郑州市中原区建设路1号"), navi.getDataString());

        synchronized (backend) {
            backend.state().getJSONObject("contact").put("weburl", "www.example.com");
        }
        final ContactUsActivity again = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        waitFor("the web address", () -> "www.example.com".equals(dataValue(again, R.id.contactUsWebUrl)));
        click(again.findViewById(R.id.contactUsWebUrl));
        assertEquals("http://www.example.com", shadowOf(again).getNextStartedActivity().getDataString());
    }

    /**
     * With only a phone stored, the other rows show the same empty placeholder, and tapping them
     * opens no dialog and starts no activity.
     */
    @Test
    public void contactUsRowsWithoutValuesDoNothing() throws Exception {
        synchronized (backend) {
            backend.state().put("contact", new org.json.JSONObject().put("phone", "0371-12345678"));
        }
        final ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        waitFor("the rows", () -> "0371-12345678".equals(dataValue(contact, R.id.contactUsPhone)));
        for (int id : new int[]{R.id.contactUsWebUrl, R.id.contactUsEmail, R.id.contactUsWechat, R.id.contactUsAddress}) {
            assertEquals("暂无", dataValue(contact, id));
            click(contact.findViewById(id));
        }
        assertNull(alert());
        assertNull(shadowOf(contact).getNextStartedActivity());
    }

    @Test
    public void aboutShowsVersionAndCopiesWechat() throws Exception {
        tapTile(tab(3), "设置");
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting.findViewById(R.id.settingItemForAboutApp));
        AboutActivity about = next(setting, AboutActivity.class);
        // The version label must combine the app name with the installed package's versionName.
        assertEquals("扶贫办 V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.textViewForAppVersion)).getText().toString());
        // The clipboard starts empty, so the later match can only come from the copy.
        assertEquals("", ClipboardUtil.paste(about));
        click(about.findViewById(R.id.settingItemForWechat));
        ok();
        assertEquals(dataValue(about, R.id.settingItemForWechat), clipboard());
    }

    /**
     * Sharing wraps an ACTION_SEND text intent in a chooser.
     */
    @Test
    public void shareOffersAChooserWithTheShareText() throws Exception {
        tapTile(tab(3), "分享好友");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("深山源农产品农情信息平台，http://app.downloads.example/Home/AppDown", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsClearsTheImageCache() throws Exception {
        // A fresh process has no Glide yet: drop the singletons kept from earlier tests' apps.
        for (Class<?> holder : new Class<?>[]{Glide.class, DiskLruCacheWrapper.class})
            for (Field single : holder.getDeclaredFields())
                if (single.getType() == holder) {
                    single.setAccessible(true);
                    single.set(null, null);
                }
        // A 20000-byte entry in Glide's photo cache dir guarantees a nonzero size to clear.
        Files.write(new File(Glide.getPhotoCacheDir(app), "cached.0").toPath(), new byte[20000]);
        long before = Helper.getGlideCacheSize();
        assertTrue(before >= 20000);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The clear-cache row shows the current size formatted the way Formatter does.
        assertEquals(Formatter.formatFileSize(app, before), dataValue(setting, R.id.settingItemForClearCache));
        // While another thread holds the disk cache, the screen does not wait for the clear.
        Object disk = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(app), DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (disk) {
                held.countDown();
                try {
                    // The 5-second timeout bounds the hold even if release is never counted down.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        }).start();
        held.await();
        click(setting.findViewById(R.id.settingItemForClearCache));
        ok();
        // Still blocked on the lock, so nothing has been deleted yet.
        assertEquals(before, Helper.getGlideCacheSize());
        release.countDown();
        // Once the lock is released, the size must drop and the row must show the new formatted
        // size.
        waitFor("the cleared cache", () -> Helper.getGlideCacheSize() < before
                && Formatter.formatFileSize(app, Helper.getGlideCacheSize()).equals(dataValue(setting, R.id.settingItemForClearCache)));
    }

    /**
     * Questions list, expand an answered one, post a new one, and see it first after the reload;
     * the history screen then lists all three.
     */
    @Test
    public void questionsAreListedAskedAndReloaded() throws Exception {
        loginAs(FARMER);
        tapTile(tab(0), "专家咨询");
        final QuestionsListActivity questions = next(main, QuestionsListActivity.class);
        final RecyclerView list = (RecyclerView) questions.findViewById(R.id.listForQuestions);
        // Both the adapter count and the laid-out children must be 2, so title() can read each
        // row.
        waitFor("the questions", () -> count(list) == 2 && list.getChildCount() == 2);
        assertEquals("1.西红柿裂果是什么原因？", title(list, 0));
        View answered = list.getChildAt(1);
        // Tapping an answered question's title shows its content and its reply.
        click(answered.findViewById(R.id.textViewForQuestionsTitle));
        assertEquals(View.VISIBLE, answered.findViewById(R.id.textViewForQuestionContent).getVisibility());
        assertEquals(View.VISIBLE, answered.findViewById(R.id.viewForReplyContainer).getVisibility());
        assertEquals("多为缺氮或根部积水，建议追施尿素并注意排水。",
                ((TextView) answered.findViewById(R.id.textViewForReplyContent)).getText().toString());

        click(questions.findViewById(R.id.buttonForPostQuestion));
        final PostQuestionActivity post = next(questions, PostQuestionActivity.class);
        ((EditText) post.findViewById(R.id.editTextForQuestionTitle)).setText("玉米叶斑病怎么治？");
        ((EditText) post.findViewById(R.id.editTextForQuestionContent)).setText("叶片出现褐色斑点。");
        click(post.findViewById(R.id.buttonForPostQuestionFinal));
        waitFor("the post", () -> shadowOf(post).peekNextStartedActivity() != null);
        PostQuestionSuccessActivity success = next(post, PostQuestionSuccessActivity.class);
        click(success.findViewById(R.id.textViewForViewQuestion));
        // "View question" finishes the success screen and returns to the list, which reloads.
        assertTrue(success.isFinishing());
        waitFor("the reload", () -> count(list) == 3 && list.getChildCount() == 3);
        assertEquals("1.玉米叶斑病怎么治？", title(list, 0));
        // After the reload every question starts collapsed again.
        for (int i = 0; i < 3; i++)
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.textViewForQuestionContent).getVisibility());

        click(questions.findViewById(R.id.toolbarTitleRightLink));
        final OldQuestionListActivity history = next(questions, OldQuestionListActivity.class);
        waitFor("the history", () -> count((RecyclerView) history.findViewById(R.id.listForQuestions)) == 3);
    }

    /**
     * The questions tile asks for login first. A post with a title but no content sets an error on
     * the content field and goes nowhere, and an empty history shows the empty view instead of the
     * list.
     */
    @Test
    public void questionsNeedLoginContentAndShowWhenNone() throws Exception {
        tapTile(tab(0), "专家咨询");
        next(main, LoginActivity.class);

        loginAs(COOPERATIVE);
        PostQuestionActivity post = Robolectric.buildActivity(PostQuestionActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.editTextForQuestionTitle)).setText("只有标题");
        click(post.findViewById(R.id.buttonForPostQuestionFinal));
        // getError is wrapped in String.valueOf, so a missing error compares as "null" and fails
        // the check.
        assertEquals("请输入问题内容！", String.valueOf(((EditText) post.findViewById(R.id.editTextForQuestionContent)).getError()));
        assertNull(shadowOf(post).getNextStartedActivity());

        synchronized (backend) {
            // An empty questions array makes the history screen hide its list and show the empty
            // view.
            backend.state().put("questions", new JSONArray());
        }
        final OldQuestionListActivity history = Robolectric.buildActivity(OldQuestionListActivity.class).setup().get();
        waitFor("the empty view", () -> history.findViewById(R.id.viewForNoQuestions).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.viewForQuestionsListContainer).getVisibility());
    }
}
