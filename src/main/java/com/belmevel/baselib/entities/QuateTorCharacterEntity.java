package com.belmevel.baselib.entities;

/** One story character: its name, role and gender, and the picture model chosen for it. */
public class QuateTorCharacterEntity {
    public String name;
    public String role;
    public String gender;
    public String modelName;
}
