package com.belmevel.baselib.entities;

/** Picture-singing "own song" choice, kept as JSON in the user bean. */
public class CalnoVikSelfMode {
    public String videoPath;
    public String audioPath;
    public int audioWave;
    public int points;
}
