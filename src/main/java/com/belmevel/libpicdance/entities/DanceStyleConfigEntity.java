package com.belmevel.libpicdance.entities;

/** A dance style: its id, name, demo video and cover, and whether it is picked. */
public class DanceStyleConfigEntity {
    public int id;
    public String danceName;
    public String url;
    public String videoCover;
    public boolean choseState;
}
