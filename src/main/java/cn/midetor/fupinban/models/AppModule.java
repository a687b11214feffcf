/*
 * Holds one home-screen entry: an icon, a name, a badge count, an enabled flag, the class it is
 * linked to, whether login is required, and an optional custom action. Each shorter constructor
 * passes defaults to the next longer one: enabled true, needLogin false, action null.
 */
package cn.midetor.fupinban.models;

import android.graphics.drawable.Drawable;

/**
 * 主页的模块（图标+名称）
 */
public class AppModule {
    private Drawable moduleIcon;
    private String moduleName;
    /**
     * Never set by any constructor, so it stays 0 until setModuleBadge is called.
     */
    private int moduleBadge;
    /**
     * Boxed Boolean: the no-arg constructor leaves it null, and unboxing getModuleEnabled() then
     * throws NullPointerException.
     */
    private Boolean moduleEnabled;
    private Class<?> appModuleClass;
    private boolean needLogin;
    private IAppModuleCustomeAction action;

    /**
     * Leaves every field at its default: references null, needLogin false, badge 0.
     */
    public AppModule() {

    }

    /**
     * Same as the four-argument form with moduleEnabled true, so the result is enabled, needs no
     * login and has no action.
     */
    public AppModule(Drawable moduleIcon, String moduleName, Class<?> appModuleClass) {
        this(moduleIcon, moduleName, true, appModuleClass);
    }

    public AppModule(Drawable moduleIcon, String moduleName, boolean moduleEnabled, Class<?> appModuleClass) {
        this(moduleIcon, moduleName, moduleEnabled, false, appModuleClass);
    }

    public AppModule(Drawable moduleIcon, String moduleName, boolean moduleEnabled, boolean needLogin, Class<?> appModuleClass) {
        this(moduleIcon, moduleName, moduleEnabled, needLogin, appModuleClass, null);
    }

    /**
     * The only constructor that assigns fields; the boolean moduleEnabled is autoboxed into the
     * Boolean field.
     */
    public AppModule(Drawable moduleIcon, String moduleName, boolean moduleEnabled, boolean needLogin, Class<?> appModuleClass, IAppModuleCustomeAction action) {
        this.moduleIcon = moduleIcon;
        this.moduleName = moduleName;
        this.moduleEnabled = moduleEnabled;
        this.appModuleClass = appModuleClass;
        this.needLogin = needLogin;
        this.action = action;
    }

    public Drawable getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(Drawable moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Boolean getModuleEnabled() {
        return moduleEnabled;
    }
    public void setModuleEnabled(Boolean moduleEnabled) {
        this.moduleEnabled = moduleEnabled;
    }
    public Class<?> getAppModuleClass() {
        return appModuleClass;
    }

    public void setAppModuleClass(Class<?> appModuleClass) {
        this.appModuleClass = appModuleClass;
    }

    public int getModuleBadge() {
        return moduleBadge;
    }

    public void setModuleBadge(int moduleBadge) {
        this.moduleBadge = moduleBadge;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public IAppModuleCustomeAction getAction() {
        return action;
    }

    public void setAction(IAppModuleCustomeAction action) {
        this.action = action;
    }
}
