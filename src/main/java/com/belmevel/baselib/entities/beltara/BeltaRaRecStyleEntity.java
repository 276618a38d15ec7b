package com.belmevel.baselib.entities.beltara;

/** Genre and emotion the server recommends for a song text. */
public class BeltaRaRecStyleEntity {
    public String musicGenre;
    public String musicEmotions;
}
