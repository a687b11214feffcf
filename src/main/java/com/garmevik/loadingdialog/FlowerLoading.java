/*
 * Builds a modal loading dialog in code from a Builder: a rounded panel holding an indeterminate
 * ProgressBar above a line of text. The constructor reads the Builder's values once, so changing
 * the Builder after build() leaves that dialog unchanged. Back presses and outside touches cannot
 * close it, so every show() needs a matching dismiss().
 */
package com.garmevik.loadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 模态的加载对话框：一个转动的加载图标和一行文字，由 Builder 生成
 */
public class FlowerLoading {
    private final Dialog mDialog;

    /**
     * Private, so instances come from Builder.build().
     */
    private FlowerLoading(Builder builder) {
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Sizes follow textSize: 40px text gives 60px padding, a 30px corner radius and a 30px gap
        // above the text.
        int padding = (int) (builder.textSize * 1.5f);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An unset fadeColor is 0, which is fully transparent and hides the panel.
        background.setColor(builder.fadeColor);
        background.setCornerRadius(padding / 2f);
        content.setBackgroundDrawable(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner);

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.themeColor);
        // PX takes textSize as raw pixels, unscaled by density or by the user's font size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        textView.setPadding(0, padding / 2, 0, 0);
        content.addView(textView);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // A transparent window background hides the default dialog frame, so only the rounded
        // panel shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int direction;
        private int themeColor;
        private String text;
        /**
         * Left unset, textSize is 0, which gives zero padding and zero-sized text.
         */
        private int textSize;
        private int fadeColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 转动方向；平台的加载图标只按一个方向转动，此值只作保留
         */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * @param textSize 单位：px
         */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public FlowerLoading build() {
            return new FlowerLoading(this);
        }
    }
}
