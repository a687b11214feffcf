/*
 * Adds to ToolbarBase the TextView toolbarTitleLeftLink for left-side text, set from a String or a
 * string resource, plus its click listener. This class does not extend the left-icon toolbar.
 */
package cn.midetor.fupinban.toolbars;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.toolbars.ToolbarBase;

/**
 * 标题栏中左侧带文本的Toolbar
 */
public class ToolbarWithLeftText extends ToolbarBase{

    private TextView toolbarLeftLink;

    public ToolbarWithLeftText(Toolbar toolbar) {
        super(toolbar);
        // No setter exists, so this view stays bound for the object's lifetime; a null result from
        // findViewById makes every method below throw.
        toolbarLeftLink = (TextView) toolbar.findViewById(R.id.toolbarTitleLeftLink);
    }

    /**
     * 获取标题栏左侧文本视图
     */
    public TextView getToolbarLeftTextView() {
        return toolbarLeftLink;
    }

    /**
     * 设置标题栏左侧文本
     */
    public void setToolbarLeftText(String text) {
        // Writes the field directly rather than through a getter, so the view found in the
        // constructor is always the one changed.
        toolbarLeftLink.setText(text);
    }

    /**
     * 设置标题栏左侧文本内容
     */
    public void setToolbarLeftText(int textResId) {
        // The int overload resolves a string resource id, not a number to display.
        toolbarLeftLink.setText(textResId);
    }

    /**
     * 为标题栏左侧文本视图设置单击事件
     */
    public void setToolbarLeftTextViewClickListener(View.OnClickListener action) {
        toolbarLeftLink.setOnClickListener(action);
    }
}
