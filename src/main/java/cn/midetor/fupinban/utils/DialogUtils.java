/*
 * Shows modal, non-cancelable dialogs for messages, confirmations, phone calls, request errors and
 * clipboard copies, and launches a map app for navigation. The string and resource-id overloads of
 * alert and confirm lead into a few builder methods. Those methods show nothing unless the context
 * is non-null and Helper.isActivityRunning reports that context's class as running, so a call made
 * after the screen has gone is dropped silently. tryToCall, requestError and copyToClipboard build
 * their text from format resources and then reuse alert or confirm. mapNavigation either opens the
 * map app or offers its app-market page.
 */
package cn.midetor.fupinban.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.midetor.fupinban.R;

import com.alertdialogpro.AlertDialogPro;
import com.garmevik.mframework.utils.ClipboardUtil;

public class DialogUtils {

    /**
     * Resolves the resource id to text and delegates. The context must be non-null here, because
     * its resources are read before the null check in the String overload.
     */
    public static void alert(Context context, int message) {
        alert(context, context.getResources().getString(message));
    }

    /**
     * Shows a single-button alert with no OK listener, so pressing OK runs no app code.
     */
    public static void alert(Context context, String message) {
        alert(context, message, null);
    }

    public static void alert(Context context, int message, DialogInterface.OnClickListener okListener) {
        alert(context, context.getResources().getString(message), okListener);
    }

    public static void alert(Context context, String message, DialogInterface.OnClickListener okListener) {
        // The dialog is built only while Helper.isActivityRunning confirms the context's class is
        // running. setCancelable(false) means back presses and outside taps can't close it, so the
        // OK button is the only way out.
        if (context != null && Helper.isActivityRunning(context, context.getClass().getName())) {
            new AlertDialogPro.Builder(context)
                    .setTitle(R.string.dialog_tip)
                    .setMessage(message)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, okListener)
                    .show();
        }
    }

    /**
     * Supplies the default tip title and OK/cancel labels from resources, then uses the all-String
     * builder.
     */
    public static void confirm(Context context, String message, DialogInterface.OnClickListener okListener) {
        confirm(context, context.getResources().getString(R.string.dialog_tip), message, context.getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel), okListener);
    }

    public static void confirm(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        confirm(context, title, message, context.getResources().getString(R.string.dialog_ok), context.getResources().getString(R.string.dialog_cancel), okListener);
    }

    public static void confirm(Context context, int title, int message, DialogInterface.OnClickListener okListener) {
        confirm(context, title, message, R.string.dialog_ok, R.string.dialog_cancel, okListener);
    }

    /**
     * Resource-id builder. The cancel button gets a null listener, so only okListener runs app
     * code. As with alert, the dialog can't be cancelled by back or outside taps.
     */
    public static void confirm(Context context, int title, int message, int okButton, int cancelButton, DialogInterface.OnClickListener okListener) {
        if (context != null && Helper.isActivityRunning(context, context.getClass().getName())) {
            AlertDialogPro.Builder alertDialogPro = new AlertDialogPro.Builder(context);
            alertDialogPro.setTitle(title)
                    .setMessage(message)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton(okButton, okListener)
                    .setNegativeButton(cancelButton, null)
                    .show();
        }
    }

    /**
     * Same dialog as the resource-id builder, taking ready-made strings for the title, message and
     * both button labels.
     */
    public static void confirm(Context context, String title, String message, String okButton, String cancelButton, DialogInterface.OnClickListener okListener) {
        if (context != null && Helper.isActivityRunning(context, context.getClass().getName())) {
            AlertDialogPro.Builder alertDialogPro = new AlertDialogPro.Builder(context);
            alertDialogPro.setTitle(title)
                    .setMessage(message)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton(okButton, okListener)
                    .setNegativeButton(cancelButton, null)
                    .show();
        }
    }

    public static void tryToCall(final Context context, final String phoneNumber) {
        if (context != null && Helper.isActivityRunning(context, context.getClass().getName())) {
            // A null or empty number shows an error alert instead of the call prompt.
            if (TextUtils.isEmpty(phoneNumber)) {
                DialogUtils.alert(context, context.getResources().getString(R.string.dialog_error_phone_number));
            } else {
                // The prompt resource is a format string that receives the number as its single
                // argument.
                String msg = String.format(context.getResources().getString(R.string.dialog_try_call_phone), phoneNumber);
                new AlertDialogPro.Builder(context)
                        .setTitle(R.string.dialog_tip)
                        .setMessage(msg)
                        .setIcon(R.mipmap.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog first, then hands the number to
                                // Helper.redirectCallPhone.
                                dialog.dismiss();
                                Helper.redirectCallPhone(context, phoneNumber);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show();
            }
        }
    }

    public static void requestError(Context context, int statusCode) {
        if (context != null && Helper.isActivityRunning(context, context.getClass().getName())) {
            // Status 0 gets a toast about network availability instead of a dialog. Any other code
            // is formatted into dialog_error_request; for example, 404 fills the resource's
            // placeholder with 404. The -1 that HttpRequestClient reports for a local exception
            // also takes this dialog branch.
            if (statusCode == 0) {
                Helper.toast("您的网络不可用，请检查网络连接！");
            } else {
                DialogUtils.alert(context, String.format(context.getResources().getString(R.string.dialog_error_request), statusCode));
            }
        }
    }


    /**
     * 调用高德地图导航
     */
    public static void mapNavigation(final Context context, String address) {
        // The map app is looked up by package name. When it is missing, a confirm dialog offers to
        // open its app-market page, and only OK does so.
        if (!Helper.isPackageInstall(context, "com.autonavi.minimap")) {
            DialogUtils.confirm(
                    context,
                    R.string.dialog_tip,
                    R.string.dialog_map_navi,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoDownloadPackage(context, "com.autonavi.minimap");
                        }
                    });
        } else {
            // 高德地图已安装
            String uri = "androidamap://viewGeo?sourceApplication=" + context.getResources().getString(R.string.app_name) + "&addr=" + Uri.encode(address);
            // In the URI built just above, the app name is inserted as is while the address passes
            // through Uri.encode, so characters such as spaces or & can't split the query.
            // setPackage then limits the intent to that one app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        }
    }

    private static void gotoDownloadPackage(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(final Context context, final String value) {
        // Asks before copying. copy_somting is formatted with value as its argument, and only the
        // OK button copies through ClipboardUtil and shows a toast.
        DialogUtils.confirm(context, context.getString(R.string.dialog_tip),
                        context.getString(R.string.copy_somting, value),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ClipboardUtil.copy(context, value);
                                Helper.toast("已复制到剪贴板");
                            }
                        }
        );
    }
}
