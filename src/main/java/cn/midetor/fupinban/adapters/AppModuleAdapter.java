/*
 * Supplies the home grid with one cell per enabled AppModule. The constructor copies only the
 * enabled modules into the adapter's own list, so later changes to the caller's list or flags do
 * not show here. getView inflates a cell once and reuses it through an AppModuleViewHolder stored
 * in the view's tag, filling in name, icon and badge each time. The holder also keeps the module,
 * login flag and class of the cell for whoever reads the tag. clearItems empties the grid.
 */
package cn.midetor.fupinban.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midetor.fupinban.R;
import cn.midetor.fupinban.models.AppModule;

import java.util.ArrayList;
import java.util.List;

public class AppModuleAdapter extends BaseAdapter {

    private Context thisContext;
    private List<AppModule> appModules;
    private LayoutInflater layoutInflater;

    //<editor-fold desc="Constructor">
    public AppModuleAdapter(Context context, List<AppModule> appModuleList)
    {
        thisContext = context;
        // A new list is built here, so the adapter never shares the list it was given.
        appModules = new ArrayList<AppModule>();
        layoutInflater = LayoutInflater.from(context);

        // Each module's enabled flag is read only here; a module enabled afterwards needs a new
        // adapter to appear.
        for(AppModule item : appModuleList)
            if(item.getModuleEnabled())
                appModules.add(item);
    }
    //</editor-fold>

    //<editor-fold desc="Getter">
    @Override
    public int getCount() {
        return appModules == null ? 0 : appModules.size();
    }

    @Override
    public Object getItem(int position) {
        return appModules == null ? null : appModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they are not stable across changes to the list.
        return position;
    }
    //</editor-fold>

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AppModuleViewHolder holder = null;
        View rootView = null;

        try{

            AppModule currentModule = appModules.get(position);

            if(convertView == null){
                convertView = layoutInflater.inflate(R.layout.view_grid_icon, null);
                holder = new AppModuleViewHolder(
                        (ImageView)convertView.findViewById(R.id.homeModuleIcon),
                        (TextView)convertView.findViewById(R.id.homeModuleIconText),
                        (TextView)convertView.findViewById(R.id.textViewForBadge));
                // The holder lives in the tag, so a recycled cell reuses its three looked-up views
                // without searching again.
                convertView.setTag(holder);

                Log.d("__getView", "position " + position
                        + ", name " + currentModule.getModuleName()
                        + ", clazz " + currentModule.getAppModuleClass());
            }
            else{
                holder = (AppModuleViewHolder)convertView.getTag();
            }

            // Module, login flag and class are stored on every call, as are name, icon and badge,
            // so a recycled row opens the module it now shows.
            holder.setCurrentModule(currentModule);
            holder.setNeedLogin(currentModule.isNeedLogin());
            holder.setClazz(currentModule.getAppModuleClass());
            holder.getName().setText(currentModule.getModuleName());
            holder.getIcon().setImageDrawable(currentModule.getModuleIcon());

            // A zero count hides the badge and plays the hide animation; any other count, for
            // example 3, shows the text "3" with the show animation.
            if(currentModule.getModuleBadge() == 0){
                holder.getBadge().setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(
                        thisContext, R.anim.anim_grid_icon_hide);
                holder.getBadge().startAnimation(animation);
            }else{

                // The count is turned into a string because setText with an int would look it up
                // as a string resource id.
                holder.getBadge().setText(currentModule.getModuleBadge() + "");
                holder.getBadge().setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(
                        thisContext, R.anim.anim_grid_icon);
                holder.getBadge().startAnimation(animation);
            }
            rootView = convertView;
        }catch (Exception e){

        }
        return rootView;
    }

    /**
     * Holds a cell's three views plus the module it currently shows; getView overwrites the module
     * data each time the cell is reused.
     */
    public class AppModuleViewHolder {

        private ImageView mIcon;
        private TextView mName;
        private TextView mBadge;
        private Class<?> mClazz;
        private boolean needLogin;
        private AppModule currentModule;

        /**
         * Only the views are set here; the module, its class and the login flag start empty until
         * getView fills them.
         */
        public AppModuleViewHolder(ImageView imageView, TextView textView, TextView textBadge) {
            setName(textView);
            setIcon(imageView);
            setBadge(textBadge);
        }

        public ImageView getIcon() {
            return mIcon;
        }

        public void setIcon(ImageView mIcon) {
            this.mIcon = mIcon;
        }

        public TextView getName() {
            return mName;
        }

        public void setName(TextView mName) {
            this.mName = mName;
        }

        public Class<?> getClazz() {
            return mClazz;
        }

        public void setClazz(Class<?> mClazz) {
            this.mClazz = mClazz;
        }

        public TextView getBadge() {
            return mBadge;
        }

        public void setBadge(TextView mBadge) {
            this.mBadge = mBadge;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public AppModule getCurrentModule() {
            return currentModule;
        }

        public void setCurrentModule(AppModule currentModule) {
            this.currentModule = currentModule;
        }
    }

    //<editor-fold desc="other method">

    //<editor-fold desc="清除所有项目">
    public void clearItems(){
        // Empties the adapter's own copy and refreshes the grid; nothing in this class adds items
        // back afterwards.
        appModules.clear();
        this.notifyDataSetChanged();
    }
    //</editor-fold>

    //</editor-fold>

}
