/*
 * Holds an id, an audio URL and a status; getIsDoing is true only for status 1.
 */
package com.belmevel.libaibless.entities;

public class LorbeVikQueryOwnerEntity {

    public int id;
    public String audioUrl;
    public int status;

    //是否制作中
    public boolean getIsDoing(){
        return status == 1;
    }
}
