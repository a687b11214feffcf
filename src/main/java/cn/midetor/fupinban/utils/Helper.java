/*
 * Static helpers for the app: text and price formatting, reflection-based copying of plain objects
 * to and from SharedPreferences and JSON, setup of the two module grids and the home slideshow,
 * and many thin wrappers that build RequestParams and send them through HttpRequestClient to a
 * Urls endpoint. Several wrappers first call the private ensureUserLogined, which shows a toast
 * and sends nothing when no user is logged in, so the caller's handler gets no callback. Wrappers
 * that take a FlowerLoading dismiss it only when the returned RequestHandle is already cancelled;
 * otherwise the passed handler must dismiss it. The grids share myGridViewOnClickListener, which
 * checks login, then runs a module's custom action, then its activity class, then falls back to a
 * toast.
 */
package cn.midetor.fupinban.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.midetor.fupinban.Constants;
import cn.midetor.fupinban.MyApplication;
import cn.midetor.fupinban.R;
import cn.midetor.fupinban.activitys.ContactUsActivity;
import cn.midetor.fupinban.activitys.LoginActivity;
import cn.midetor.fupinban.activitys.MessageListActivity;
import cn.midetor.fupinban.activitys.MyCooperativeInformationActivity;
import cn.midetor.fupinban.activitys.MyInformationActivity;
import cn.midetor.fupinban.activitys.MyPerformanceActivity;
import cn.midetor.fupinban.activitys.MyPublishActivity;
import cn.midetor.fupinban.activitys.PublishProductActivity;
import cn.midetor.fupinban.activitys.QuestionsListActivity;
import cn.midetor.fupinban.activitys.QuotationQueryActivity;
import cn.midetor.fupinban.activitys.RegisterActivity;
import cn.midetor.fupinban.activitys.SettingActivity;
import cn.midetor.fupinban.adapters.AppModuleAdapter;
import cn.midetor.fupinban.models.AddressType;
import cn.midetor.fupinban.models.AppModule;
import cn.midetor.fupinban.models.ForgotPassModel;
import cn.midetor.fupinban.models.IAppModuleCustomeAction;
import cn.midetor.fupinban.models.RegisterUserModel;
import cn.midetor.fupinban.models.Slider;
import cn.midetor.fupinban.models.UserInfo;
import cn.midetor.fupinban.views.MyGridView;

import com.bumptech.glide.Glide;
import com.github.yoojia.fireeye.FireEye;
import com.github.yoojia.fireeye.Result;
import com.github.yoojia.fireeye.StaticPattern;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.garmevik.loadingdialog.FlowerLoading;
import com.garmevik.mframework.models.RestResult;
import com.garmevik.mframework.utils.DensityUtil;
import com.garmevik.slideview.OnImageShowListener;
import com.garmevik.slideview.SlideView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every member is static and reads global objects through
 * MyApplication.getInstance() where it needs a context or the logged-in user.
 */
public class Helper {
    /**
     * 根据长度截取字符串
     */
    public static String cutString(String str, int len) {
        // len must be zero or more, and str non-null; the result can be up to len + 3 characters
        // long, e.g. cutString("abcdef", 3) returns "abc..." while cutString("abc", 3) returns
        // "abc" unchanged.
        String retString = str;
        if (str.length() > len) {
            retString = str.substring(0, len) + "...";
        }
        return retString;
    }

    /**
     * 判断包是否安装
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isPackageInstall(Context context, String pkgName) {
        // Walks the whole installed-package list and compares names ignoring case, so the cost
        // grows with the number of packages on the device.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pi = pkgList.get(i);
            if (pi.packageName.equalsIgnoreCase(pkgName))
                return true;
        }
        return false;
    }

    /**
     * 格式化价格
     *
     * @param price
     * @return
     */
    public static String formatPrice(double price) {
        String endfix = "";
        // Only values strictly above 10000 are scaled, so 10000 prints as "10000" but 25000
        // becomes 2.5 and prints as "2.50万".
        if (price > 10000) {
            price = price / 10000;
            endfix = "万";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Always two decimals first, e.g. 1200 gives "1200.00" and 3.1 gives "3.10".
        String ret = df.format(price);
        // Removes only an exact ".00", so "1200.00" becomes "1200" while "3.10" and "2.50" keep
        // their trailing zero.
        ret = ret.replace(".00", "");
        return ret + endfix;
    }

    public static String formatPrice(String price) {
        // Text that does not parse as a number returns "0.0", which differs from formatPrice(0)
        // returning "0".
        String ret = "0.0";
        try {
            double fPrice = Double.valueOf(price);
            ret = formatPrice(fPrice);
        } catch (NumberFormatException ex) {
        }
        return ret;
    }

    /**
     * 保存对象POJO到SharedPreferences
     *
     * @param context
     * @param fileName
     * @param data
     */
    public static void saveSharedPreferencesData(Context context, String fileName, Object data) {
        // The preferences file is keyed by fileName, so each POJO type meant to persist separately
        // needs its own name.
        if (TextUtils.isEmpty(fileName)) {
            Log.e("!!!", "saveSharedPreferencesData: fileName is null");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Wipes the file before writing, so a field that is now null or of an unsupported type
        // leaves no stale key from an earlier save.
        editor.clear();
        editor.apply();

        // Passing null data therefore acts as a way to empty the file; getSharedPreferencesData
        // then returns null for it.
        if (data == null) {
            Log.e("!!!", "saveSharedPreferencesData: clear " + fileName + " SharedPreferences. len " + sp.getAll().size());
            return;
        }

        // Only fields declared on the object's own class are stored, not inherited ones; static
        // fields declared there are read and stored like instance fields.
        Field[] fields = data.getClass().getDeclaredFields();

        if (fields.length == 0) {
            Log.e("!!!", "saveSharedPreferencesData: fields length = 0");
            return;
        }

        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Fields whose name starts with "$" are skipped so they never become keys.
                if (field.getName().startsWith("$"))
                    continue;
                // A null value keeps no key, so it loads back as null.
                if (field.get(data) == null)
                    continue;
                String name = field.getName();
                Class<?> type = field.getType();
                // Each field is stored under its own name; only int, long, String, boolean and
                // float fields, boxed or primitive, are supported, while double, short, nested
                // objects and the rest are only logged.
                if (type.equals(Integer.class) || type.equals(int.class)) {
                    int value = (Integer) field.get(data);
                    editor.putInt(name, value);
                } else if (type.equals(Long.class) || type.equals(long.class)) {
                    long value = (Long) field.get(data);
                    editor.putLong(name, value);
                } else if (type.equals(String.class)) {
                    String value = String.valueOf(field.get(data));
                    editor.putString(name, value);
                } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                    boolean value = (Boolean) field.get(data);
                    editor.putBoolean(name, value);
                } else if (type.equals(Float.class) || type.equals(float.class)) {
                    float value = (Float) field.get(data);
                    editor.putFloat(name, value);
                } else {
                    Log.e("!!!", "saveSharedPreferencesData: save error. type=" + type.getName() + ", field=" + name + ", fieldType=" + type);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("!!!", "saveSharedPreferencesData: save error " + ex.getMessage());
        }
        // Writes the staged puts; the clear was already applied above, so this second apply only
        // adds the new keys.
        editor.apply();
    }

    /**
     * 读取SharedPreferences到对象POJO
     *
     * @param context
     * @param fileName
     * @param className
     * @param <T>
     * @return
     */
    public static <T> T getSharedPreferencesData(Context context, String fileName, String className) {
        // className must name a class with a no-argument constructor that newInstance can call; a
        // missing class or failed construction is caught below and returns null.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Reads the same file name that saveSharedPreferencesData wrote, so both calls must use
        // the same fileName.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        try {
            Class<?> classType = Class.forName(className);
            Object retObject = classType.newInstance();
            Collection<? extends java.util.Map.Entry<String, ?>> all = sp.getAll().entrySet();
            Field[] fields = classType.getDeclaredFields();
            // An empty file returns null rather than a default object, so callers can tell "never
            // saved" or "cleared" from a saved object.
            if (fields.length == 0 || all.size() == 0) return null;
            for (Field field : fields) {

                field.setAccessible(true);
                String fieldName = field.getName();

                // Matches keys to field names exactly, including case; fields with no stored key
                // keep the value the constructor gave them.
                for (Map.Entry<String, ?> entry : all) {
                    if (entry.getKey().equals(fieldName)) {
                        try {
                            // The stored value's type must fit the field, e.g. an Integer saved
                            // from an int field sets back into that int field; a mismatch is
                            // logged and only that field is skipped.
                            field.set(retObject, entry.getValue());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("!!!!!!", "entry.getKey() = " + entry.getKey() + ", fieldType = " + field.getType() + ", valueType = " + entry.getValue().getClass());
                        }
                        break;
                    }
                }
            }
            return (T) retObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("!!!", "getSharedPreferencesData: get data error " + ex.getMessage());
            return null;
        }
    }


    /**
     * 设置SwipeRefreshLayout状态
     * @param refresh
     * @param isRefreshing
     */
    public static void setSwipeRefreshState(SwipeRefreshLayout refresh, boolean isRefreshing) {
        // The bare null is taken as the varargs array itself, so the other overload sees lists ==
        // null and clears nothing.
        setSwipeRefreshState(refresh, isRefreshing, null);
    }

    /**
     * 设置SwipeRefreshLayout状态
     * @param refresh
     * @param isRefreshing
     * @param lists 需要被清除的list列表
     */
    public static void setSwipeRefreshState(SwipeRefreshLayout refresh, boolean isRefreshing, List<?>... lists) {
        // While refreshing, the layout is disabled so a second pull cannot start; it is enabled
        // again when the state is set back to false.
        if (refresh != null) {
            refresh.setRefreshing(isRefreshing);
            refresh.setEnabled(!isRefreshing);
            // Lists are cleared only when a refresh starts, so the following load refills them
            // from empty; each list passed must be non-null.
            if (isRefreshing) {
                if (lists != null) {
                    for (List<?> list : lists) {
                        list.clear();
                    }
                }
            }
        }
    }

    /**
     * 获取Json中的键列表
     * @param jsonObject
     * @return
     */
    private static Map<String, String> getJsonObjectKeyMap(JSONObject jsonObject) {
        // Maps each upper-cased key to its real spelling so parseJson can match field names
        // ignoring case; if two keys differ only by case, the one iterated last wins.
        Map<String, String> keysMap = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                keysMap.put(key.toUpperCase(), key);
            }
        }
        return keysMap;
    }

    /**
     * 解析json对象为BO
     * @param jsonObject
     * @param className
     * @param <T>
     * @return
     */
    public static <T> T parseJson(JSONObject jsonObject, String className) {
        // Builds an object of className and copies each JSON value whose key equals a declared
        // field name ignoring case, e.g. {"Name":"a","Id":5} fills fields name and id.
        if (jsonObject == null || TextUtils.isEmpty(className))
            return null;
        try {
            Map<String, String> keysMap = getJsonObjectKeyMap(jsonObject);
            Class<?> classType = Class.forName(className);
            Object retObject = classType.newInstance();
            Field[] fields = classType.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toUpperCase();

                if(keysMap.containsKey(fieldName)){
                    String realName = keysMap.get(fieldName);
                    // Values are set as the raw org.json objects (String, Integer, Long, Double,
                    // Boolean, JSONObject, JSONArray); a JSON null comes back as JSONObject.NULL,
                    // not null, so it is still tried against the field.
                    Object obj = jsonObject.opt(realName);
                    if (obj != null) {
                        try{
                            // Field.set unboxes and widens, so Integer 5 fits an int or long
                            // field, but a Double into an int field or an Integer into a String
                            // field fails and is only logged, leaving that field at its default.
                            field.set(retObject, obj);
                        }catch (Exception ex){
                            Log.e("!!!", "parseJson Exception: key="+realName+", filedType="+field.getType().getName()+", valueType="+obj.getClass() + ", value="+obj );
                        }
                    }
                }
            }
            // The cast is unchecked; if T does not match className the ClassCastException appears
            // at the caller's assignment.
            return (T) retObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when the class cannot be found or constructed; a partly filled object is never
        // returned from here.
        return null;
    }

    /**
     * 解析json数组为BO数组
     * @param jsonArray
     * @param className
     * @param <T>
     * @return
     */
    public static <T> List<T> parseJson(JSONArray jsonArray, String className){
        // A null array or empty class name gives null, whereas an empty array gives an empty list.
        if(jsonArray == null || TextUtils.isEmpty(className))
            return null;
        List<T> list = new ArrayList<T>();
        try{
            for(int i=0;i<jsonArray.length();i++){
                // A non-object element makes getJSONObject throw, which ends the loop and returns
                // only the items parsed before it.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                T retData = parseJson(jsonObject, className);
                // Elements whose parse returned null are dropped, so the list can be shorter than
                // the array.
                if(retData!=null){
                    list.add(retData);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 获取可用内存
     * @return
     */
    public static int getAvailableMemory() {
        // Reads system memory info through the application context, so it needs no caller context.
        ActivityManager am = (ActivityManager) MyApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // availMem is in bytes; two integer divisions give whole MiB, e.g. 1610612736 bytes gives
        // 1536.
        am.getMemoryInfo(mi);
        // 将获取的内存大小规格化
        return (int) (mi.availMem / 1024 / 1024);
    }

    public static void systemShare(Context context,String text, Uri imageUri) {
        // Nothing is shared when text is null, even if an image URI is given.
        if(text!=null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            if (imageUri != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                sendIntent.setType("image/*");
            }else {
                sendIntent.setType("text/plain");
            }
            // Lets the app picked in the chooser read the content URI passed as the stream.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(sendIntent, "邀请好友"));
        }
    }

    /**
     * 功能首页模块
     * @param context
     * @param grid
     */
    public static void initModules(Context context, MyGridView grid) {
        // Builds the home grid from six modules; both checks must pass or the grid is left
        // untouched.
        if(context!=null && grid!=null) {
            ArrayList<AppModule> list = new ArrayList<AppModule>();
            Resources resources = context.getResources();
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_publish),
                    resources.getString(R.string.grid_icon_publish), true, true,
                    PublishProductActivity.class));

            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_search),
                    resources.getString(R.string.grid_icon_search), true, true,
                    QuotationQueryActivity.class));

            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_notification),
                    resources.getString(R.string.grid_icon_notification), true, false,
                    MessageListActivity.class));

            // For the two registration entries the third argument is the inverse of the login
            // state, read once here, so the grid must be rebuilt after login or logout for it to
            // change.
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_user_reg),
                    resources.getString(R.string.grid_icon_user_reg), MyApplication.getInstance().ensureUserLogined() ? false : true, false,
                    RegisterActivity.class, new IAppModuleCustomeAction() {
                @Override
                public void onAction(Context context, AppModule module) {
                    // Both registration entries open RegisterActivity and differ only by the
                    // intent action set here; the click listener runs this action before it looks
                    // at the module class.
                    Intent intent = new Intent(context, module.getAppModuleClass());
                    intent.setAction(Constants.INTENT_ACTION_REGISTER_FARMER);
                    context.startActivity(intent);
                }
            }));

            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_union_reg),
                    resources.getString(R.string.grid_icon_union_reg), MyApplication.getInstance().ensureUserLogined() ? false : true, false,
                    RegisterActivity.class, new IAppModuleCustomeAction() {
                @Override
                public void onAction(Context context, AppModule module) {
                    Intent intent = new Intent(context, module.getAppModuleClass());
                    intent.setAction(Constants.INTENT_ACTION_REGISTER_COOPERRATIVE);
                    context.startActivity(intent);
                }
            }));

            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_message),
                    resources.getString(R.string.grid_icon_message), true, true,
                    QuestionsListActivity.class));

            // The column count is also fixed at build time from the login state: two columns when
            // logged in, three otherwise.
            if (MyApplication.getInstance().ensureUserLogined()) {
                grid.setNumColumns(2);
            } else {
                grid.setNumColumns(3);
            }
            // The listener keeps the context passed here and uses it for every later tap.
            grid.setOnItemClickListener(new myGridViewOnClickListener(context));
            AppModuleAdapter adapter = new AppModuleAdapter(context, list);
            grid.setAdapter(adapter);
        }
    }

    /**
     * 我的页面模块
     * @param context
     * @param grid
     */
    public static void initMyPageModules(Context context, MyGridView grid) {
        if(context!=null && grid!=null) {

            // An existing adapter is assumed to be an AppModuleAdapter; its items are cleared and
            // the grid notified before a new adapter replaces it.
            if(grid.getAdapter()!=null) {
                AppModuleAdapter gridAdapter = (AppModuleAdapter) grid.getAdapter();
                gridAdapter.clearItems();
                gridAdapter.notifyDataSetChanged();
            }

            ArrayList<AppModule> list = new ArrayList<AppModule>();
            Resources resources = context.getResources();
            // This entry has no activity class; its action picks the page at tap time from the
            // logged-in user's type.
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_my_info),
                    resources.getString(R.string.grid_icon_my_info), true, true,
                    null, new IAppModuleCustomeAction() {
                @Override
                public void onAction(Context context, AppModule module) {
                    // userInfo is used without a null check, so a logged-in user must exist when
                    // this entry is tapped.
                    UserInfo userInfo = MyApplication.getInstance().getLoginedUserInfo();
                    if (userInfo.isFarmer()) {
                        context.startActivity(new Intent(context, MyInformationActivity.class));
                    } else {
                        context.startActivity(new Intent(context, MyCooperativeInformationActivity.class));
                    }
                }
            }));
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_my_publish),
                    resources.getString(R.string.grid_icon_my_publish), true, true,
                    MyPublishActivity.class));
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_my_scores),
                    resources.getString(R.string.grid_icon_my_score), true, true,
                    MyPerformanceActivity.class));
            // Settings and contact use the shorter constructor with only drawable, label and
            // activity class.
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_my_settings),
                    resources.getString(R.string.grid_icon_my_setting), SettingActivity.class));
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_my_contact),
                    resources.getString(R.string.grid_icon_my_contact), ContactUsActivity.class));
            // The share entry has no class either; its action calls systemShare with fixed text
            // and no image, so the share type is text/plain.
            list.add(new AppModule(resources.getDrawable(R.drawable.gridicon_share),
                    resources.getString(R.string.grid_icon_my_share), true,false,
                    null, new IAppModuleCustomeAction() {
                @Override
                public void onAction(Context context, AppModule module) {
                    Helper.systemShare(context,
                            "深山源农产品农情信息平台，http://app.downloads.example/Home/AppDown"
                            , null);
                }
            }));

            grid.setOnItemClickListener(new myGridViewOnClickListener(context));
            AppModuleAdapter adapter = new AppModuleAdapter(context, list);
            grid.setAdapter(adapter);
        }
    }

    /**
     * 初始化SlideView
     * @param context
     * @param slideView
     * @param slidePager
     * @param slidesTip
     */
    public static void initSlideViews(final Context context, final SlideView slideView, final LinearLayout slidePager, final TextView slidesTip) {
        // slidePager and slidesTip are not null-checked here but are used on success, so both must
        // be non-null.
        if (context != null && slideView != null) {
            // Created once per call and filled inside the success callback, then handed to the
            // SlideView.
            final ArrayList<String> urls = new ArrayList<String>();
            RequestParams params = new RequestParams();
            HttpRequestClient.post(Urls.HomePageSlideUrl, params, new HttpRequestClient.NetHandler() {
                @Override
                public void onSuccess(RestResult restResult) {
                    // Nothing changes on screen when the server reports failure or sends no data;
                    // only transport failures reach onFailure.
                    if (restResult.getRet()) {
                        if (restResult.getData() != null) {
                            try {
                                JSONArray slides = ((JSONObject) restResult.getData()).getJSONArray("slides");
                                // getJSONArray throws instead of returning null when "slides" is
                                // missing, so the list here is never null.
                                ArrayList<Slider> sliderList = getSlidersFromJsonArray(slides);
                                for(Slider slider : sliderList){
                                    urls.add(slider.getImage());
                                }
                                slideView.setImageUrls(urls, new OnImageShowListener() {
                                    @Override
                                    public void onImageShow(ImageView imageView, String url) {
                                        Log.e("onImageShow", "imageView=" + imageView + ",url=" + url);
                                        // Each slide image is loaded into its view by ImageUtils
                                        // when the SlideView shows it.
                                        ImageUtils.show(imageView, url);
                                    }
                                });
                                // Slides advance every 5000 ms; auto-scroll starts even when there
                                // are zero or one images.
                                slideView.setInterval(5000);
                                slideView.startAutoScroll();
                                // The pager is hidden for fewer than two images and is not made
                                // visible again by this method.
                                if (urls.size() < 2) {
                                    slidePager.setVisibility(View.GONE);
                                }
                                // An empty slide list shows the tip text instead; otherwise the
                                // tip is cleared and hidden.
                                if(sliderList.size() == 0){
                                    slidesTip.setText("后台暂未上传滚动图片");
                                    slidesTip.setVisibility(View.VISIBLE);
                                }else{
                                    slidesTip.setText("");
                                    slidesTip.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, Throwable error) {
                    // e.g. code 500 with message "timeout" gives "500. timeout"; with a null error
                    // it is just "500".
                    String errInfo = code + (error != null ? ". " + error.getMessage() : "");
                    toast("Request Error " + errInfo);
                }
            });
        }
    }

    private static ArrayList<Slider> getSlidersFromJsonArray(JSONArray jsonArray) {
        // Returns null only for a null array; otherwise a list that may be empty.
        if (jsonArray != null) {
            ArrayList<Slider> list = new ArrayList<Slider>();
            for (int i=0;i<jsonArray.length();i++) {
                // optJSONObject gives null for elements that are not objects instead of throwing;
                // only non-null parse results are kept.
                JSONObject jobj = jsonArray.optJSONObject(i);
                Slider item = Slider.Parse(jobj);
                if(item !=null)
                    list.add(item);
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 判断是否存在该权限
     *
     * @param permissionName
     * @return
     */
    public static boolean checkPermission(String permissionName) {
        // Checks the app's own package name, so it reports whether this app holds the permission.
        PackageManager localPackageManager = MyApplication.getInstance().getPackageManager();
        if (localPackageManager.checkPermission(permissionName,
                MyApplication.getInstance().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否存在权限，不存在则弹出提示。
     *
     * @param permissions
     */
    public static void checkPermissions(Context context, String[] permissions) {
        PackageManager localPackageManager = MyApplication.getInstance().getPackageManager();
        // Alerts for the first missing permission only and then stops; no alert appears when all
        // are granted.
        for (String p : permissions) {
            if (localPackageManager.checkPermission(p,
                    MyApplication.getInstance().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.alert(context, "您不具有权限 " + p + " !");
                break;
            }
        }
    }

    public static long getGlideCacheSize() {
        // Measures Glide's photo cache directory under the application context; the unit of the
        // result is whatever FileSizeUtil returns.
        File file = Glide.getPhotoCacheDir(MyApplication.getInstance());
        return FileSizeUtil.getFileSize(file);
    }

    /**
     * clearMemory runs on the calling thread and Glide requires the main thread for it, while
     * clearDiskCache runs on the new worker thread because Glide requires it off the main thread.
     */
    public static void clearGlideCache(final Runnable callback) {
        try {
            Thread clearThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The callback is posted to the main looper only after the disk cache is
                    // cleared, so it can touch views.
                    Glide.get(MyApplication.getInstance()).clearDiskCache();
                    if(callback!=null)
                        new Handler(Looper.getMainLooper()).post(callback);
                }
            });
            Glide.get(MyApplication.getInstance()).clearMemory();
            clearThread.start();
        } catch (Exception ex) {
            // Only failures before the worker starts land here; the callback then runs at once on
            // the caller's thread. Exceptions inside the worker are not caught by this block.
            Log.e("__Helper", "Clear glide cache faild. " + ex.getMessage());
            if(callback!=null)
                callback.run();
        }
    }

    public static void toast(String msg) {
        // Uses the application context so no activity is needed; Toast still needs a thread with a
        // Looper, normally the main thread.
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int msgResId) {
        Toast.makeText(MyApplication.getInstance(), msgResId, Toast.LENGTH_SHORT).show();
    }

    public static void redirectCallPhone(Context context, String phoneNumber) {
        // 直接拨打指定的号码
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
        // NEW_TASK lets a non-activity context such as the application start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void popLoginActivity(Context context){
        if(context==null) return;
        // context must be an Activity because of the casts; isDestroyed exists only from API 17,
        // and the short-circuit keeps it from being called on older versions, which always start
        // the login screen.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity)context).isDestroyed()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        }
    }

    /**
     * The three overloads build the same dialog and differ only in where the text comes from; a
     * null context returns null, so callers must null-check before use.
     */
    public static FlowerLoading createLoadingDialog(Context context, String text){
        if(context == null) return null;
        return new FlowerLoading.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(text)
                .textSize(DensityUtil.dip2px(context, 14)/*unit:px*/)
                .fadeColor(Color.DKGRAY)
                .build();
    }

    /**
     * Uses the default loading string from resources.
     */
    public static FlowerLoading createLoadingDialog(Context context){
        if(context == null) return null;
        return new FlowerLoading.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(context.getResources().getString(R.string.tip_loading))
                .textSize(DensityUtil.dip2px(context, 14)/*unit:px*/)
                .fadeColor(Color.DKGRAY)
                .build();
    }

    /**
     * text here is a string resource id, not the text itself.
     */
    public static FlowerLoading createLoadingDialog(Context context, int text){
        if(context == null) return null;
        return new FlowerLoading.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(context.getResources().getString(text))
                .textSize(DensityUtil.dip2px(context, 14)/*unit:px*/)
                .fadeColor(Color.DKGRAY)
                .build();
    }

    /**
     * Validates both fields with FireEye before anything is sent; on failure the dialog is
     * dismissed and no request goes out.
     */
    public static void login(Context context, FlowerLoading flowerLoading, EditText userNameTxt, EditText userPassTxt, HttpRequestClient.NetHandler handler) {
        if(context == null) return;

        FireEye vFireEye = new FireEye(context);
        vFireEye.add(userNameTxt, StaticPattern.Required.setMessage("用户名不能为空！"))
                .add(userPassTxt, StaticPattern.Required.setMessage("用户密码不能为空！"));
        Result result = vFireEye.test(true);
        if (!result.passed) {
            if (flowerLoading != null)
                flowerLoading.dismiss();
        } else {
            if (flowerLoading != null)
                flowerLoading.show();

            RequestParams params = new RequestParams();
            // The user name is trimmed but the password is sent exactly as typed, spaces included.
            params.add("mob", userNameTxt.getText().toString().trim());
            params.add("pass", userPassTxt.getText().toString());
            // Sends the device's ANDROID_ID along with the credentials.
            params.add("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            RequestHandle requestHandle = HttpRequestClient.post(Urls.UserLoginUrl, params, handler);
            // The dialog shown above is dismissed here only if the request is already cancelled;
            // otherwise the handler must dismiss it.
            if (requestHandle != null && requestHandle.isCancelled() && flowerLoading != null) {
                flowerLoading.dismiss();
            }
        }
    }

    /**
     * Plain GET with no parameters; the handler receives the result.
     */
    public static void getToplineNews(HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        HttpRequestClient.get(Urls.TopNewsUrl, params, handler);
    }

    /**
     * Same pattern as getToplineNews, on the news list endpoint.
     */
    public static void getNewsList(HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        HttpRequestClient.get(Urls.NewsListUrl, params, handler);
    }

    /**
     * When not logged in, only a toast appears and the handler is never called, so callers must
     * not wait on it to stop a spinner.
     */
    public static void getMessageList(HttpRequestClient.NetHandler handler) {
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("Account", getLastLoginedUserAccount());
            HttpRequestClient.get(Urls.MessageListUrl, params, handler);
        }
    }

    /**
     * The id is sent as a decimal string; this method never shows flowerLoading, it only dismisses
     * it on an already cancelled request.
     */
    public static void getNewsDetail(FlowerLoading flowerLoading, long id, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("id", id+"");
        final RequestHandle requestHandle = HttpRequestClient.get(Urls.NewsDetailUrl, params, handler);
        if(requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    /**
     * Same login gate and Account parameter as getMessageList, but sent as a POST.
     */
    public static void getQuestionsList(HttpRequestClient.NetHandler handler){
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("Account", getLastLoginedUserAccount());
            HttpRequestClient.post(Urls.QuestionsListUrl, params, handler);
        }
    }

    /**
     * Same as getQuestionsList on the older-questions endpoint.
     */
    public static void getOldQuestionList(HttpRequestClient.NetHandler handler){
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("Account", getLastLoginedUserAccount());
            HttpRequestClient.post(Urls.OldQuestionsListUrl, params, handler);
        }
    }
    /**
     * When not logged in, only the toast appears and flowerLoading is left as it was.
     */
    public static void postQuestion(Context context, FlowerLoading flowerLoading, EditText questionTitle, EditText questionContent, HttpRequestClient.NetHandler handler){
        if(context == null) return;

        if (ensureUserLogined()) {

            FireEye vFireEye = new FireEye(context);
            // Only the content is required; the title may be empty and is sent as an empty string
            // after trimming.
            vFireEye.add(questionContent, StaticPattern.Required.setMessage("请输入问题内容！"));
            Result result = vFireEye.test();
            if (!result.passed) {
                if (flowerLoading != null)
                    flowerLoading.dismiss();
            } else {
                RequestParams params = new RequestParams();
                params.add("Account", getLastLoginedUserAccount());
                params.add("Question", questionTitle.getText().toString().trim());
                params.add("Describe", questionContent.getText().toString().trim());
                RequestHandle requestHandle = HttpRequestClient.post(Urls.PostQuestionsUrl, params, handler);
                if (requestHandle != null && requestHandle.isCancelled()) {
                    if (flowerLoading != null) flowerLoading.dismiss();
                }
            }
        }
    }
    /**
     * Shares its endpoint with getAllCategorys; the Name parameter is what narrows the result.
     */
    public static void searchCategory(String categoryKeywords, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("Name", categoryKeywords);
        HttpRequestClient.get(Urls.SearchCategoryUrl, params, handler);
    }

    /**
     * Same endpoint as searchCategory, with no Name parameter.
     */
    public static void getAllCategorys(HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        HttpRequestClient.get(Urls.SearchCategoryUrl, params, handler);
    }

    /**
     * The id goes in the "ID" parameter as a decimal string.
     */
    public static void getCategoryById(long categoryId, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("ID", categoryId+"");
        HttpRequestClient.get(Urls.QueryCategoryById, params, handler);
    }
    /**
     * Plain GET with no parameters.
     */
    public static void getIconCategorys(HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        HttpRequestClient.get(Urls.GetIconCategorysUrl, params, handler);
    }

    /**
     * The category id travels as "pid".
     */
    public static void getProductPurchaseByCategoryId(long categoryId, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("pid", categoryId+"");
        HttpRequestClient.get(Urls.GetProductPurchaseByCategoryIdUrl, params, handler);
    }

    /**
     * The category id travels as "sortId" here.
     */
    public static void getProductsByCategoryId(long productsCategoryId, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("sortId", productsCategoryId+"");
        HttpRequestClient.get(Urls.GetProductNameByCategoryIdUrl, params, handler);
    }

    /**
     * A POST, unlike the other product and category lookups, with the id under "ProductID".
     */
    public static void getProductInfo(long productId, HttpRequestClient.NetHandler handler) {
        RequestParams params = new RequestParams();
        params.add("ProductID", ""+productId);
        HttpRequestClient.post(Urls.GetProductInfoByIdUrl, params, handler);
    }

    /**
     * Every number is sent as its decimal string; the login gate means a logged-out call only
     * toasts.
     */
    public static void publishProduct(FlowerLoading flowerLoading, long productNameId, int amount, long productPriceId, HttpRequestClient.NetHandler handler){
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("Account", getLastLoginedUserAccount());
            params.add("ProductID", productNameId+"");
            params.add("Amount", amount+"");
            params.add("PriceID", productPriceId+"");
            RequestHandle handle = HttpRequestClient.post(Urls.PublishProductUrl, params, handler);
            if (handle != null && handle.isCancelled()) {
                if (flowerLoading != null) flowerLoading.dismiss();
            }
        }
    }

    /**
     * 注册用户
     * @param flowerLoading
     * @param userModel
     * @param handler
     */
    public static void register(FlowerLoading flowerLoading, RegisterUserModel userModel, HttpRequestClient.NetHandler handler){
        // For any user type other than FARMER or COOPERATIVE, regApi stays empty and is passed to
        // the post as is.
        String regApi = "";
        switch (userModel.getUserType()) {
            case FARMER:
                regApi = Urls.RegisterFarmerUrl;
                break;
            case COOPERATIVE:
                regApi = Urls.RegisterCooperativeUrl;
                break;
        }

        // The request body comes entirely from the model.
        RequestHandle requestHandle = HttpRequestClient.post(regApi, userModel.getRequestParams(), handler);
        if(requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    /**
     * The SMS helpers below all send the phone number under "mob" and differ only in endpoint and
     * whether a code is added.
     */
    public static void validateRegisterUserSmsCode(String mobile, String code, HttpRequestClient.NetHandler handler) {
        RequestParams params = new RequestParams();
        params.add("mob", mobile);
        params.add("code", code);
        HttpRequestClient.post(Urls.ValidateRegisterCodeUrl, params, handler);
    }

    /**
     * Requests a code for registration; validateRegisterUserSmsCode checks it.
     */
    public static void getRegisterCode(String phoneNum, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("mob", phoneNum);
        HttpRequestClient.post(Urls.GetRegisterCodeUrl, params, handler);
    }

    /**
     * Requests a code for password recovery; validateForgotSmsCode checks it.
     */
    public static void getForgotPasswordCode(String phoneNum, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("mob", phoneNum);
        HttpRequestClient.post(Urls.GetForgotPasswordCodeUrl, params, handler);
    }

    /**
     * Same shape as validateRegisterUserSmsCode on the recovery endpoint.
     */
    public static void validateForgotSmsCode(String mobile, String code, HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        params.add("mob", mobile);
        params.add("code", code);
        HttpRequestClient.post(Urls.ValidateForgotPasswordCodeUrl, params, handler);
    }

    public static void postForgotPasswordRequest(FlowerLoading flowerLoading, ForgotPassModel model, HttpRequestClient.NetHandler handler){
        // Parameters come from the model; no login check, since this flow runs without a logged-in
        // user.
        RequestHandle requestHandle = HttpRequestClient.post(Urls.PostForgotPasswordRequestUrl, model.getRequestParams(), handler);
        if (requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    public static void getAddress(AddressType addressType, RequestParams params, HttpRequestClient.NetHandler handler){
        // The endpoint is chosen from addressType by Urls, and the caller supplies all parameters.
        HttpRequestClient.post(Urls.getAddressApiUrl(addressType), params, handler);
    }

    /**
     * From here on the account key is spelled differently per endpoint ("Account" above, "account"
     * below) and must be kept as written.
     */
    public static void getUserSaleProducts(HttpRequestClient.NetHandler handler) {
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("Account", getLastLoginedUserAccount());
            HttpRequestClient.get(Urls.GetSaleProductsUrl, params, handler);
        }
    }

    public static void getUserInfo(HttpRequestClient.NetHandler handler) {
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            // Lower-case "account", unlike the question and message calls.
            params.add("account", getLastLoginedUserAccount());
            HttpRequestClient.get(Urls.GetUserInfoUrl, params, handler);
        }
    }

    public static void updateUserInfo(final FlowerLoading flowerLoading, String phone, boolean isPoor, final HttpRequestClient.NetHandler handler) {
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("account", getLastLoginedUserAccount());
            params.add("phone", phone);
            // isPoor is sent as the text "true" or "false".
            params.add("isPoor", "" + isPoor);
            RequestHandle requestHandle = HttpRequestClient.post(Urls.UpdateUserInfoUrl, params, handler);
            if (requestHandle != null && requestHandle.isCancelled()) {
                if (flowerLoading != null) flowerLoading.dismiss();
            }
        }
    }

    public static void getContactUsInfo(HttpRequestClient.NetHandler handler){
        RequestParams params = new RequestParams();
        HttpRequestClient.get(Urls.GetContactUsInfoUrl, params, handler);
    }

    /**
     * All three text fields are sent as given, without trimming.
     */
    public static void updateCooperativeUserInfo(final FlowerLoading flowerLoading, String linkMan, String productRange, String scope, final HttpRequestClient.NetHandler handler) {
        if(ensureUserLogined()) {
            RequestParams params = new RequestParams();
            params.add("account", getLastLoginedUserAccount());
            params.add("linkMan", linkMan);
            params.add("productRange", productRange);
            params.add("scope", scope);
            RequestHandle requestHandle = HttpRequestClient.post(Urls.UpdateCooperativeUserInfoUrl, params, handler);
            if (requestHandle != null && requestHandle.isCancelled()) {
                if (flowerLoading != null) flowerLoading.dismiss();
            }
        }
    }

    /**
     * Unlike the gated wrappers, this one and those through getSoldProducts skip ensureUserLogined
     * and send whatever getLastLoginedUserAccount returns, an empty string when the stored account
     * is null.
     */
    public static void changePassword(final FlowerLoading flowerLoading, String oldPass, String newPass, final HttpRequestClient.NetHandler handler) {
        RequestParams params = new RequestParams();
        params.add("account", getLastLoginedUserAccount());
        params.add("oldpass", oldPass);
        params.add("pass", newPass);
        RequestHandle requestHandle = HttpRequestClient.post(Urls.ChangePasswordUrl, params, handler);
        if (requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }

    }

    public static void getMyPerformance(final FlowerLoading flowerLoading, String categoryId, String startTime, String endTime, final HttpRequestClient.NetHandler handler) {
        RequestParams params = new RequestParams();
        params.add("account", getLastLoginedUserAccount());
        // Each filter is added only when non-empty, so an empty value means that filter is not
        // applied at all.
        if(!TextUtils.isEmpty(categoryId))
            params.add("sortId", categoryId);
        if(!TextUtils.isEmpty(startTime))
            params.add("startTime", startTime);
        if(!TextUtils.isEmpty(endTime))
            params.add("endTime", endTime);

        RequestHandle requestHandle = HttpRequestClient.post(Urls.GetMyPerformanceUrl, params, handler);
        if (requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    /**
     * The file goes in the multipart "file" part; the handler type is the progress-reporting
     * variant.
     */
    public static void uploadAvatar(File avatarFile, final HttpRequestClient.ProgressedNetHandler netHandler) {
        try {
            RequestParams invokeParams = new RequestParams();
            invokeParams.add("account", getLastLoginedUserAccount());
            invokeParams.put("file",avatarFile);
            HttpRequestClient.post(Urls.UploadAvatarFileUrl, invokeParams, netHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销售农产品
     *
     * @param flowerLoading
     * @param saleProductId
     * @param amount
     * @param netHandler
     */
    public static void saleProduct(final FlowerLoading flowerLoading, long saleProductId, int amount, final HttpRequestClient.NetHandler netHandler) {
        RequestParams invokeParams = new RequestParams();
        invokeParams.add("account", getLastLoginedUserAccount());
        // recordId identifies the sale record; the sold quantity travels as "saleNum".
        invokeParams.put("recordId", saleProductId);
        invokeParams.put("saleNum", amount);
        RequestHandle requestHandle = HttpRequestClient.post(Urls.SaleProductUrl, invokeParams, netHandler);
        if (requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    public static void changeAmount(final FlowerLoading flowerLoading,long saleProductId, int amount, final HttpRequestClient.NetHandler netHandler){
        RequestParams invokeParams = new RequestParams();
        invokeParams.add("account", getLastLoginedUserAccount());
        // Same record id as saleProduct, but the new quantity travels as "amount".
        invokeParams.put("recordId", saleProductId);
        invokeParams.put("amount", amount);
        RequestHandle requestHandle = HttpRequestClient.post(Urls.ChangeAmountUrl, invokeParams, netHandler);
        if (requestHandle != null && requestHandle.isCancelled()) {
            if (flowerLoading != null) flowerLoading.dismiss();
        }
    }

    /**
     * Plain GET of the full market-demand list.
     */
    public static void getMarketDemandProducts(HttpRequestClient.NetHandler netHandler){
        RequestParams invokeParams = new RequestParams();
        HttpRequestClient.get(Urls.GetMarketDemandUrl, invokeParams, netHandler);
    }

    public static void searchMarketDemandProducts(String keywords, HttpRequestClient.NetHandler netHandler) {
        // Null or empty keywords fall back to the full list rather than searching for an empty
        // name.
        if(TextUtils.isEmpty(keywords))
            getMarketDemandProducts(netHandler);
        else {
            RequestParams invokeParams = new RequestParams();
            invokeParams.add("name", keywords);
            HttpRequestClient.get(Urls.SearchMarketDemandUrl, invokeParams, netHandler);
        }
    }

    public static void getSoldProducts(String keywords, HttpRequestClient.NetHandler netHandler) {
        RequestParams invokeParams = new RequestParams();
        // The name filter is added only when keywords is non-empty.
        invokeParams.add("account", getLastLoginedUserAccount());
        if(!TextUtils.isEmpty(keywords))
            invokeParams.add("name", keywords);
        HttpRequestClient.get(Urls.GetSoldProductsUrl, invokeParams, netHandler);
    }

    public static Date parseDate(String str) {
        // Expects text in the form "yyyy-MM-dd HH:mm:ss" read in the device's default time zone; a
        // new formatter per call shares no state between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (str == null) {
            return null;
        }
        try {
            return sdf.parse(str);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returned for text that does not match the pattern; the exception is only printed.
        return null;
    }

    public static long parseDateToLong(String str){
        Date time = parseDate(str);
        // Gives epoch milliseconds, or 0 for null or unparsable text, so a result of 0 cannot be
        // told apart from the epoch itself.
        return time==null?0:time.getTime();
    }

    // 判断是否登录
    private static boolean ensureUserLogined(){
        // Wraps MyApplication's check of the same name and adds a toast, so every gated wrapper
        // tells the user why nothing happened.
        boolean ret = MyApplication.getInstance().ensureUserLogined();
        if(!ret){
            toast("您还没有登录，无法使用此功能！");
        }
        return ret;
    }

    /**
     * 获取最新登录用户的账号
     *
     * @return
     */
    private static String getLastLoginedUserAccount() {
        // getLastLoginedUser() is used without a null check, so a last user object must exist;
        // only a null account is turned into "".
        String account = MyApplication.getInstance().getLastLoginedUser().getUserAccount();
        if (account == null)
            account = "";
        return account;
    }

    /**
     * 判断activity是否在前台运行
     * @param mContext
     * @param activityClassName
     * @return
     */
    public static boolean isActivityRunning(Context mContext,String activityClassName){
        // Compares the full class name of the top activity in the most recent task;
        // getRunningTasks is deprecated on newer platforms and there reports only the caller's own
        // tasks.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);//获取运行的最前面的一个的Task
        if (info != null && info.size() > 0) {
            ComponentName component = info.get(0).topActivity;
            if (activityClassName.equals(component.getClassName())) {
                isRunning = true;
            }
        }
        // Logs each negative result, so frequent polling fills the log.
        if (!isRunning) {
            Log.e("__appdev", "activity "+activityClassName+" not running.");
        }
        return isRunning;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package; a failure is printed and null is returned, so
            // callers must null-check.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Shared by both module grids; routes a tapped cell to its module's behaviour.
     */
    private static class myGridViewOnClickListener implements AdapterView.OnItemClickListener {

        private Context mContext = null;

        public myGridViewOnClickListener(Context context) {
            mContext = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mContext != null) {
                // The view holder is the tag set by AppModuleAdapter; a cell without one is
                // ignored.
                AppModuleAdapter.AppModuleViewHolder holder = (AppModuleAdapter.AppModuleViewHolder) view.getTag();
                if (holder != null) {
                    AppModule module = holder.getCurrentModule();
                    // Login is checked first: a module needing login opens the login screen when
                    // no user is logged in, and its action and class are not used.
                    if (module.isNeedLogin() && !MyApplication.getInstance().ensureUserLogined()) {
                        Helper.popLoginActivity(mContext);
                    } else {
                        // A custom action wins over the class, which is how the registration
                        // entries add their intent action; a module with neither only shows a
                        // toast with its name.
                        if (module.getAction() != null) {
                            module.getAction().onAction(mContext, module);
                        } else if (module.getAppModuleClass() != null) {
                            mContext.startActivity(new Intent(mContext, module.getAppModuleClass()));
                        } else {
                            Toast.makeText(mContext, "default action for " + module.getModuleName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
