package com.belmevel.baselib.entities;

/**
 * One row of the permission settings list; a row without remind text is a section title.
 */
public class PermissionSetEntity {
    public int id;
    public String name;
    public String remind;

    public PermissionSetEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public PermissionSetEntity(int id, String name, String remind) {
        this(id, name);
        this.remind = remind;
    }
}
