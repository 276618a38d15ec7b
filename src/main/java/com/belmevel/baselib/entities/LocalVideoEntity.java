package com.belmevel.baselib.entities;

import java.io.Serializable;

/**
 * A video found on the device: its file name, path and size in bytes.
 */
public class LocalVideoEntity implements Serializable {
    public String fileName;
    public String normalVideoPath;
    public long size;
}
