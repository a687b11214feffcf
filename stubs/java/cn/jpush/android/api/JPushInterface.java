/*
 * Stand-in for the JPush SDK (its push service cannot be had here). It keeps the flags and tags it
 * is given and answers setAliasAndTags with success (code 0); no push ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
        alias = newAlias;
        tags = newTags;
        // Answers at once here; JPush answers later, asynchronously.
        if (callback != null) callback.gotResult(0, alias, tags);
    }
}
