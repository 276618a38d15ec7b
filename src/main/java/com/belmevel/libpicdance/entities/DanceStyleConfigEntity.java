package com.belmevel.libpicdance.entities;

import java.io.Serializable;

/** A dance style: its id, name, demo video and cover, and whether it is picked. */
public class DanceStyleConfigEntity implements Serializable {
    public int id;
    public String danceName;
    public String url;
    public String videoCover;
    public boolean choseState;
}
