/*
 * Extends the left-icon toolbar with the ImageView toolbarRightIcon, which gets a click listener
 * and an icon set either from a Drawable or from a resource id.
 */
package cn.midetor.fupinban.toolbars;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.midetor.fupinban.R;

/**
 * 标题栏中左边带小图标，右侧带图标的基类
 */
public class ToolbarWithLeftIconRightIcon extends ToolbarWithLeftIcon {

    private ImageView toolbarRightImageView;

    public ToolbarWithLeftIconRightIcon(Toolbar toolbar) {
        super(toolbar);
        // super runs first, so the left icon is bound before the right one; a layout without
        // toolbarRightIcon leaves this field null, and each method below then throws
        // NullPointerException.
        setToolbarRightImageView((ImageView) toolbar.findViewById(R.id.toolbarRightIcon));
    }

    /**
     * 获取标题栏右侧的图标按钮
     */
    public ImageView getToolbarRightImageView() {
        return toolbarRightImageView;
    }

    /**
     * 设置标题栏右侧的图标按钮
     */
    public void setToolbarRightImageView(ImageView toolbarRightImageView) {
        this.toolbarRightImageView = toolbarRightImageView;
    }

    /**
     * 为标题栏右侧的图标按钮设置单击事件
     */
    public void setToolbarRightImageViewClickListener(View.OnClickListener action) {
        getToolbarRightImageView().setOnClickListener(action);
    }

    /**
     * 设置标题栏右侧的图标
     */
    public void setToolbarRightIcon(Drawable drawable) {
        // Passing null clears the displayed image.
        getToolbarRightImageView().setImageDrawable(drawable);
    }

    /**
     * 设置标题栏右侧的图标
     */
    public void setToolbarRightIcon(int drawableRes) {
        // Expects a drawable resource id; an id that does not exist makes ImageView fail to load
        // the resource.
        getToolbarRightImageView().setImageResource(drawableRes);
    }
}
