package com.belmevel.baselib.entities;

/** A points package for sale. */
public class PointsGoodsEntity {
    public int goodsgroupId;
    public int points;
    public float price;
}
