/*
 * Records one download task: file name and size, URL, notification id, timestamps, size counters,
 * pause and connection flags, package version data, and list selection state. It is Serializable
 * with a fixed serialVersionUID. Most state is in public fields, with a few getter and setter
 * pairs alongside.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
    /**
     * Fixing the id keeps serialized instances readable after compatible changes to the class,
     * instead of relying on a computed id.
     */
    private static final long serialVersionUID = 1L;
    public int id;
    public String FileName;
    public String FileSize;
    public String Url;
    public int Notifiid;
    public long firstTimestamp;
    public long lastTimestamp;
    /**
     * These counters are int, so they cannot hold values above 2,147,483,647.
     */
    public int totalSize;
    public int downloadSize;
    public int predownloadSize;
    public String type;
    public boolean finished = false;
    public String gameName;
    public int ifPause = 0;
    public int connectType = 0; //0未连接 1 连上
    public String packgeName;
    public String versionName;
    public String versionCode;
    public int downloadType = 0;// 0 apk  1 zip
    public boolean isNoNormal = false; //是否在下载队列中！！

    public boolean isSelect = false;
    public boolean isDownloadeEd = false; //判断本地视频是否真实存在

    public String getFileName() {
        return FileName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getUrl() {
        return Url;
    }

    public boolean isDownloadeEd() {
        return isDownloadeEd;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDownloadeEd(boolean downloadeEd) {
        isDownloadeEd = downloadeEd;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public DownloadEntity(){

    }
    /**
     * Sets only the URL. Every other field keeps its default: finished is false, and ifPause,
     * connectType and downloadType are 0.
     */
    public DownloadEntity(String url){
        Url = url;
    }

    /**
     * Leaves out isNoNormal, isSelect and isDownloadeEd, so entities that differ only in those
     * flags print the same.
     */
    @Override
    public String toString() {
        return "DownloadEntity{" +
                "id=" + id +
                ", FileName='" + FileName + '\'' +
                ", FileSize='" + FileSize + '\'' +
                ", Url='" + Url + '\'' +
                ", Notifiid=" + Notifiid +
                ", firstTimestamp=" + firstTimestamp +
                ", lastTimestamp=" + lastTimestamp +
                ", totalSize=" + totalSize +
                ", downloadSize=" + downloadSize +
                ", predownloadSize=" + predownloadSize +
                ", type='" + type + '\'' +
                ", finished=" + finished +
                ", gameName='" + gameName + '\'' +
                ", ifPause=" + ifPause +
                ", connectType=" + connectType +
                ", packgeName='" + packgeName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", downloadType=" + downloadType +
                '}';
    }

}
