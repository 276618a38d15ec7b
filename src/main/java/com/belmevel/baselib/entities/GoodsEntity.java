/*
 * Describes one purchasable item: current and original price, percentage text, period and period
 * type, tag, points, and subscription and top-up flags. It implements Parcelable by writing ten
 * fields in a fixed order. The Parcel constructor and readFromParcel read them back in that same
 * order.
 */
package com.belmevel.baselib.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsEntity implements Parcelable {
    public String pricePercent = "";
    public int goodsgroupId;
    public int isAgreement;//是否订阅  0 确保是非订阅
    public int xvPayOnOff;//是否显示充值
    public float oPrice = 0;
    public int period;
    public int periodType;
    public float price;
    public String tag;
    public int points; //积分兑换点数需要 (点数)

    public GoodsEntity() {
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel stores no field names.
     * Swapping two int reads would silently put values in the wrong fields.
     */
    public GoodsEntity(Parcel in) {
        pricePercent = in.readString();
        goodsgroupId = in.readInt();
        isAgreement = in.readInt();
        xvPayOnOff = in.readInt();
        oPrice = in.readFloat();
        period = in.readInt();
        periodType = in.readInt();
        price = in.readFloat();
        tag = in.readString();
        points = in.readInt();
    }

    /**
     * Same sequence as the Parcel constructor, but it fills an existing instance. A new field must
     * be added here, in the constructor and in writeToParcel at the same position.
     */
    public void readFromParcel(Parcel in) {
        pricePercent = in.readString();
        goodsgroupId = in.readInt();
        isAgreement = in.readInt();
        xvPayOnOff = in.readInt();
        oPrice = in.readFloat();
        period = in.readInt();
        periodType = in.readInt();
        price = in.readFloat();
        tag = in.readString();
        points = in.readInt();
    }

    /**
     * Required by the Parcelable contract. newArray returns an array of the given size filled with
     * nulls.
     */
    public static final Creator<GoodsEntity> CREATOR = new Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel in) {
            return new GoodsEntity(in);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pricePercent);
        dest.writeInt(goodsgroupId);
        dest.writeInt(isAgreement);
        dest.writeInt(xvPayOnOff);
        dest.writeFloat(oPrice);
        dest.writeInt(period);
        dest.writeInt(periodType);
        dest.writeFloat(price);
        dest.writeString(tag);
        dest.writeInt(points);
    }
}
