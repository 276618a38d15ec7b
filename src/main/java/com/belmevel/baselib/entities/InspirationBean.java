/*
 * Carries one inspiration chip through a Parcel. writeToParcel writes id, content and icon in that
 * order, and CREATOR reads them back in the same order into a new bean.
 */
package com.belmevel.baselib.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** An inspiration chip: its text and icon; handed to its page fragment as a Parcelable. */
public class InspirationBean implements Parcelable {
    private int id;
    private String content;
    private String icon;

    public static final Creator<InspirationBean> CREATOR = new Creator<InspirationBean>() {
        @Override
        public InspirationBean createFromParcel(Parcel in) {
            // The reads must follow the write order in writeToParcel exactly. Swapping or adding a
            // field on only one side would misread every value after it.
            InspirationBean bean = new InspirationBean();
            bean.id = in.readInt();
            bean.content = in.readString();
            bean.icon = in.readString();
            return bean;
        }

        @Override
        public InspirationBean[] newArray(int size) {
            // This returns an array of nulls of the requested size, for the caller to fill.
            return new InspirationBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(content);
        out.writeString(icon);
    }
}
