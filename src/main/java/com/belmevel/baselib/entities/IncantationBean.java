/*
 * A mutable pair of prompt text and system content, with an int id. All three fields have getters
 * and setters with no checks, so null text and any id pass through unchanged.
 */
package com.belmevel.baselib.entities;

/** A prompt template: its text and the system content sent with it. */
public class IncantationBean {
    private int id;
    private String incantation;
    private String systemContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIncantation() {
        return incantation;
    }

    public void setIncantation(String incantation) {
        this.incantation = incantation;
    }

    public String getSystemContent() {
        return systemContent;
    }

    public void setSystemContent(String systemContent) {
        this.systemContent = systemContent;
    }
}
