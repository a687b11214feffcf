/*
 * Base for the app's fragments: it keeps one inflated root view, finds views in it, and installs a
 * toolbar as the host activity's action bar. Subclasses supply initData and mainEntry. initView
 * must have run before findView or inflateToolbar, because both read rootView.
 */
package cn.midetor.fupinban.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.midetor.fupinban.MyApplication;

import com.garmevik.mframework.toolbars.ToolbarBase;

import java.lang.reflect.Constructor;

public abstract class FragmentBase extends Fragment {
    protected View rootView;

    /**
     * Inflates only on the first call. Later calls return the same view whatever inflater,
     * container or layout id they get, so a subclass can call it from both onCreateView and its
     * own entry method.
     */
    protected View initView(LayoutInflater inflater, ViewGroup container, int xmlLayoutId){
        if (this.rootView == null) {
            this.rootView = inflater.inflate(xmlLayoutId, container, false);
        }
        return this.rootView;
    }

    public <T extends View> T findView(int id){
        return rootView.findViewById(id);
    }

    protected void initToolbar(){

    }

    protected abstract void initData();

    protected abstract void mainEntry();

    protected MyApplication getApplication(){
        return (MyApplication) getActivity().getApplication();
    }

    /**
     * Builds the toolbar wrapper by reflection, through a public constructor that takes a Toolbar.
     * Any failure is logged and yields null: an id that is not found, a missing constructor, or a
     * host that is not an AppCompatActivity.
     */
    protected <T extends ToolbarBase> T inflateToolbar(int toolbarId, Class<T> toolbarModel){
        T instance = null;

        try{
            Toolbar toolbar = (Toolbar) rootView.findViewById(toolbarId);
            toolbar.setTitle("");

            Constructor<T> con = toolbarModel.getConstructor(Toolbar.class);

            instance = con.newInstance(toolbar);

            AppCompatActivity aca = (AppCompatActivity)getActivity();

            aca.setSupportActionBar(toolbar);
        }catch (Exception ex){
            Log.w(this.getClass().getName(),ex.getMessage());
            instance = null;
        }

        return instance;
    }
}
