package com.belmevel.baselib.entities;

/** One refund/renewal reason offered in the application-reason popup. */
public class RenewalReasonEntity {

    public int id;
    public String reason;

    public RenewalReasonEntity(int id, String reason) {
        this.id = id;
        this.reason = reason;
    }
}
