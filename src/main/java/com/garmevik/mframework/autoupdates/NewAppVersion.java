/*
 * Holds one version entry from the update server: the version name, the change log shown in the
 * dialog, and the APK URL the download thread fetches. Parse maps the JSON data object returned by
 * the check request onto these fields.
 */
package com.garmevik.mframework.autoupdates;

import org.json.JSONObject;

/**
 * 安装包信息
 */
public class NewAppVersion {

    private String newVersion;

    private String newVersionLog;

    private String newVersionApkUrl;

    public NewAppVersion() {
    }

    /**
     * This constructor leaves the APK URL null.
     */
    public NewAppVersion(String newVersion, String newVersionLog) {
        this.newVersion = newVersion;
        this.newVersionLog = newVersionLog;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getNewVersionLog() {
        return newVersionLog;
    }

    public void setNewVersionLog(String newVersionLog) {
        this.newVersionLog = newVersionLog;
    }

    public String getNewVersionApkUrl() {
        return newVersionApkUrl;
    }

    public void setNewVersionApkUrl(String newVersionApkUrl) {
        this.newVersionApkUrl = newVersionApkUrl;
    }

    /**
     * A null object gives null, which AutoUpdate treats as no update. A missing key becomes an
     * empty string through optString, so no field comes back null.
     */
    public static NewAppVersion Parse(JSONObject jsonObject) {
        NewAppVersion ret = null;
        if (jsonObject != null) {
            ret = new NewAppVersion();
            ret.setNewVersion(jsonObject.optString("newVersion"));
            ret.setNewVersionLog(jsonObject.optString("newVersionLog"));
            ret.setNewVersionApkUrl(jsonObject.optString("newVersionApkUrl"));
        }
        return ret;
    }
}
