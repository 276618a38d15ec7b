package com.belmevel.baselib.entities;

import java.util.Objects;

/** One launchable app on the device: its label, its package and an icon path (may be empty). */
public class LocalAppBean {
    public String appName;
    public String packageName;
    public String appIcon;

    public LocalAppBean(String appName, String packageName, String appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalAppBean)) {
            return false;
        }
        LocalAppBean other = (LocalAppBean) o;
        return Objects.equals(appName, other.appName) && Objects.equals(packageName, other.packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appName, packageName);
    }
}
