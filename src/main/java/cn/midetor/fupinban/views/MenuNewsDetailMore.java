/*
 * Shows a 150 dp wide drop-down menu with copy-link, refresh and share entries below an anchor
 * view. The entries react only after setOnClickListener is called. That call gives all three one
 * shared handler, which runs the caller's listener and then closes the popup. showPopupWindow
 * toggles between showing and dismissing.
 */
package cn.midetor.fupinban.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.utils.DensityUtil;

public class MenuNewsDetailMore extends PopupWindow {
    private Context mContext;
    private View conentView;
    private View copyLink;
    private View refresh;
    private View share;
    private View.OnClickListener onClickListener;

    public MenuNewsDetailMore(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.menu_news_more, null);
        setContentView(conentView);
        setWidth(DensityUtil.dip2px(context, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        update();
        // A background drawable, even a fully transparent one, is what lets the popup close on
        // outside touches on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.styleForAnimationPreview);
        copyLink = conentView.findViewById(R.id.menu_copy_link);
        refresh = conentView.findViewById(R.id.menu_refresh);
        share = conentView.findViewById(R.id.menu_share);
    }

    public void setOnClickListener(final View.OnClickListener listener) {
        View.OnClickListener _empty_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        View.OnClickListener _wrap_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        };
        // With a null listener the entries just dismiss the menu. Otherwise the same wrapper
        // serves all three entries, so the caller tells them apart by v.getId(). Calling this
        // again replaces the handlers.
        onClickListener = listener == null ? _empty_listener : _wrap_listener;
        copyLink.setOnClickListener(onClickListener);
        refresh.setOnClickListener(onClickListener);
        share.setOnClickListener(onClickListener);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getWidth() / 2, 18);
        } else {
            this.dismiss();
        }
    }
}
