/*
 * Sets this device's JPush tags through a static Handler, so that an attempt that timed out can be
 * retried later. setJpushClientTag and cancelJpushClientTag post a MSG_SET_TAGS message carrying a
 * tag set. The Handler calls JPushInterface.setAliasAndTags with a null alias. mSetTagsCallback
 * logs the result code and, on code 6002, posts the same tags again.
 */
package cn.midetor.fupinban.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.midetor.fupinban.MyApplication;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushUtil {
    private static final String TAG = "JPUSH_SET_TAGS";
    private static final int MSG_SET_TAGS = 1002;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first loads
     * this class.
     */
    private static final Handler mSetTagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(),
                            null,
                            (Set<String>) msg.obj,
                            mSetTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private static final TagAliasCallback mSetTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    // On timeout the same tags are posted again after 1000 * 10 = 10000 ms; any
                    // exception from posting is ignored.
                    try{
                        // 超时后延迟重试
                        mSetTagHandler.sendMessageDelayed(mSetTagHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 10);
                    } catch (Exception e) {

                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
            Log.e(TAG, logs);
        }

    };

    /**
     * A null or empty tag produces an empty set; any other tag produces a one-element set.
     */
    public static final void setJpushClientTag(String tag) {
        Set<String> tagSet = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(tag)) {
            tagSet.add(tag);
        }
        mSetTagHandler.sendMessage(mSetTagHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Sends an empty tag set through the same path.
     */
    public static final void cancelJpushClientTag() {
        setJpushClientTag("");
    }
}
