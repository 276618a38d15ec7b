package com.belmevel.baselib.entities;

/**
 * Points a video generation will take. isAbbreviated is set on the client from the request type.
 */
public class QuateTorBornVideoPointsEntity {
    public boolean isAbbreviated;
    public int showAbbreviationButton;
    public int preConsumerPoints;
}
