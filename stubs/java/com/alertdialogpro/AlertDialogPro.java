/*
 * Stand-in for the AlertDialogPro library (not served by any registry): its Builder hands on to the
 * platform android.app.AlertDialog.Builder, which does the work.
 */
package com.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogPro {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
