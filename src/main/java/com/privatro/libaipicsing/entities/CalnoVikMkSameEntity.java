package com.privatro.libaipicsing.entities;

/**
 * A song template for picture singing: name, cover, example video, length (duraion, as the
 * server spells it) and the points it costs. type 1 marks the local test template.
 */
public class CalnoVikMkSameEntity {
    public int id;
    public String singName;
    public String singCover;
    public String showUrl;
    public int sort;
    public int duraion;
    public int points;
    public int type;
    public int newType;
}
