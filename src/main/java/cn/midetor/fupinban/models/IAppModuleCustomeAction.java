package cn.midetor.fupinban.models;

import android.content.Context;

/**
 * module的自定义动作接口
 */
public interface IAppModuleCustomeAction {
    /**
     * 自定义动作
     *
     * @param currentActivity 当前上下文
     * @param currentModule   当前Module
     */
    void onAction(Context currentActivity, AppModule currentModule);
}
