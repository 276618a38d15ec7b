package com.belmevel.baselib.entities;

/**
 * One entry of the points detail list (PointsInfoPresenter's answer).
 */
public class PointsInfoEntity {
}
