/*
 * Wraps a Toolbar with ToolbarBase and adds no views or behaviour of its own.
 */
package cn.midetor.fupinban.toolbars;

import android.support.v7.widget.Toolbar;

import com.garmevik.mframework.toolbars.ToolbarBase;

/**
 * 简单的Toolbar
 */
public class ToolbarSimple extends ToolbarBase {

    public ToolbarSimple(Toolbar toolbar) {
        super(toolbar);
    }
}
