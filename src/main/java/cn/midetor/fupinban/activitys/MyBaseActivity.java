/*
 * Template for the app's screens: subclasses supply the layout id and their data loading and may
 * override the toolbar and view hooks, while onCreate fixes the calling order and onDestroy
 * releases the view bindings.
 */
package cn.midetor.fupinban.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garmevik.mframework.toolbars.ToolbarBase;

import java.lang.reflect.Constructor;

/**
 * Base of every screen: sets the layout, binds the views, then runs initToolbar, initViews and
 * initDatas in that order.
 */
public abstract class MyBaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // Binding must follow setContentView because the lookups search the view tree that call
        // just installed.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind runs once per destroy; calling it a second time on the same binding would throw.
        if (unbinder != null) unbinder.unbind();
    }

    protected abstract int getLayoutResource();

    protected void initToolbar() {
    }

    protected void initViews() {
    }

    protected abstract void initDatas();

    /**
     * toolbarModel needs a public constructor taking one Toolbar, as getConstructor finds only
     * public ones. Any failure, including a missing or wrongly typed toolbar view, is logged and
     * yields null, so the caller gets null rather than an exception.
     */
    protected <T extends ToolbarBase> T inflateToolbar(int toolbarId, Class<T> toolbarModel) {
        T instance = null;
        try {
            Toolbar toolbar = (Toolbar) findViewById(toolbarId);
            toolbar.setTitle("");
            Constructor<T> con = toolbarModel.getConstructor(Toolbar.class);
            instance = con.newInstance(toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception ex) {
            Log.w(this.getClass().getName(), ex.getMessage());
            instance = null;
        }
        return instance;
    }
}
