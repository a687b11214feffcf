/*
 * Stand-in for the JPush SDK (its push service cannot be had here): the callback of setAliasAndTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
