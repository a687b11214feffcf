/*
 * Adds to ToolbarBase the ImageView with id toolbarLeftIcon, looked up once in the constructor,
 * plus a setter for its click listener. Both right-side toolbar subclasses build on this class.
 */
package cn.midetor.fupinban.toolbars;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.midetor.fupinban.R;

import com.garmevik.mframework.toolbars.ToolbarBase;

/**
 * 标题栏中左边带小图标的基类
 */
public class ToolbarWithLeftIcon extends ToolbarBase {

    private ImageView imageViewForLeftIcon;

    public ToolbarWithLeftIcon(Toolbar toolbar) {
        super(toolbar);
        // findViewById returns null when the layout has no toolbarLeftIcon view, and
        // setLeftIconOnClickListener then throws NullPointerException.
        setImageViewForLeftIcon((ImageView) toolbar.findViewById(R.id.toolbarLeftIcon));
    }

    /**
     * 获取标题栏左侧的图标按钮
     */
    public ImageView getImageViewForLeftIcon() {
        return imageViewForLeftIcon;
    }

    /**
     * 设置标题栏左侧的图标按钮
     */
    public void setImageViewForLeftIcon(ImageView imageViewForLeftIcon) {
        this.imageViewForLeftIcon = imageViewForLeftIcon;
    }

    /**
     * 为标题栏左侧的图标按钮设置单击事件
     */
    public void setLeftIconOnClickListener(View.OnClickListener action) {
        // Goes through the getter, so a view passed to setImageViewForLeftIcon replaces the one
        // found in the constructor.
        getImageViewForLeftIcon().setOnClickListener(action);
    }
}
