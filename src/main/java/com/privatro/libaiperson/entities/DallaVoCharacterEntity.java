package com.privatro.libaiperson.entities;

/** A talking-head character of the user and the state of its making; id -1 is the "add" card. */
public class DallaVoCharacterEntity {
    public int id;
    public String taskId;
    public String pic_url;
    public String sourceUrl;
    public String generateTime;
    public String reason;
    public int schedule;
    public int queueLeng;
    public int waitTime;

    public DallaVoCharacterEntity(int id) {
        this.id = id;
    }
}
