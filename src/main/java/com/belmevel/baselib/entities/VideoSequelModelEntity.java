package com.belmevel.baselib.entities;

import java.util.List;

/** An earlier video whose characters a sequel can take on. */
public class VideoSequelModelEntity {
    public int id;
    public String taskId;
    public String videoCover;
    public String videoUrl;
    /** "w:h", e.g. "9:16". */
    public String videoSize;
    /** The characters' names. */
    public List<String> names;
    public boolean isChoose;
}
