/*
 * Builds a bottom-anchored dialog entirely in code: an optional title row, a vertical container of
 * items and a fixed cancel row. builder() must run first because it creates mTitle, mItems and
 * mDialog, which every other public method uses; calling them before it throws
 * NullPointerException. Setters return this for chaining, and items are numbered in the order they
 * are added.
 */
package com.garmevik.actionsheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的选择菜单：标题、从1开始编号的选项和一个取消行
 */
public class ActionSheetDialog {
    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mItems;
    private TextView mTitle;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        // The title row exists from the start but stays GONE until setTitle, so a sheet without a
        // title has no blank space at the top.
        mTitle = createRow("", Color.GRAY);
        mTitle.setVisibility(View.GONE);
        content.addView(mTitle);

        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        content.addView(mItems);

        TextView cancel = createRow("取消", Color.BLACK);
        // Cancel only dismisses; no item listener hears about it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);

        mDialog = new Dialog(mContext);
        // FEATURE_NO_TITLE has to be requested before setContentView, because a window refuses
        // feature requests once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        // Bottom gravity plus match-parent width pins the sheet, at full width, to the bottom of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        // No call hides the title again once it is shown.
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param listener 收到选项的序号，第一项为1；为空时点击只关闭菜单
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        TextView item = createRow(text, color.getColor());
        // Fixed at add time from the current child count: the first item gets 1 and the third gets
        // 3.
        final int which = mItems.getChildCount() + 1;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the sheet stays open after the callback, so the listener must
                // call dismiss itself; without one, the tap only closes the sheet.
                if (listener != null) listener.onClick(which);
                else dismiss();
            }
        });
        mItems.addView(item);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(mContext);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        // 14dp scaled by display density and truncated: at density 3.0 this is 42px on every side.
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            return Color.parseColor(color);
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
