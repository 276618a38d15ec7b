/*
 * A read-only view of one points record. Every field is private and has a getter but no setter, so
 * this class never changes a value after the object exists.
 */
package com.belmevel.baselib.entities;

/** One points record: what it was for, when, the change ("+10", "-5") and the balance after. */
public class AiPointsHistoryEntity {
    private Integer id;
    private String notes;
    private String date;
    /**
     * Kept as text, so the sign stays attached to the number as given. Any arithmetic needs the
     * value parsed first.
     */
    private String changePoints;
    private String balancePoints;
    private String iconUrl;
    private String tag;

    public Integer getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public String getDate() {
        return date;
    }

    public String getChangePoints() {
        return changePoints;
    }

    public String getBalancePoints() {
        return balancePoints;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTag() {
        return tag;
    }
}
