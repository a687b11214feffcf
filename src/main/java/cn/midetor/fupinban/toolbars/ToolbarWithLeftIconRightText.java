/*
 * Extends the left-icon toolbar with the TextView toolbarTitleRightLink for right-side text, set
 * from a String or a string resource, plus its click listener.
 */
package cn.midetor.fupinban.toolbars;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.midetor.fupinban.R;

/**
 * 标题栏中左边带小图标，右侧带文本的基类
 */
public class ToolbarWithLeftIconRightText extends ToolbarWithLeftIcon {

    private TextView toolbarRightTextView;

    public ToolbarWithLeftIconRightText(Toolbar toolbar) {
        super(toolbar);
        // Looked up after the left icon; if the layout lacks toolbarTitleRightLink the field is
        // null, and every right-text method throws NullPointerException.
        setToolbarRightTextView((TextView) toolbar.findViewById(R.id.toolbarTitleRightLink));
    }

    /**
     * 获取标题栏右侧的文本视图
     */
    public TextView getToolbarRightTextView() {
        return toolbarRightTextView;
    }

    /**
     * 设置标题栏右侧的文本视图
     */
    public void setToolbarRightTextView(TextView toolbarRightTextView) {
        this.toolbarRightTextView = toolbarRightTextView;
    }

    /**
     * 为标题栏右侧的文本视图设置单击事件
     */
    public void setToolbarRightTextViewClickListener(View.OnClickListener action) {
        getToolbarRightTextView().setOnClickListener(action);
    }

    /**
     * 设置标题栏右侧的文本
     */
    public void setToolbarRightText(String text) {
        // Each setter goes through the getter, so a view set with setToolbarRightTextView is the
        // one updated.
        getToolbarRightTextView().setText(text);
    }

    /**
     * 设置标题栏右侧文本内容
     */
    public void setToolbarRightText(int textResId) {
        // The int overload takes a string resource id; TextView looks it up and throws if the id
        // is missing.
        getToolbarRightTextView().setText(textResId);
    }
}
