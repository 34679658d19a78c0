package com.dramevex.goodmorning3dgif.models;

/**
 * One app of the more-apps list: its name, the address of its icon and its package.
 */
public class MoreAppModel {
    private final String appName;
    private final String iconUrl;
    private final String packageName;

    public MoreAppModel(String appName, String iconUrl, String packageName) {
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
