package com.belmevel.baselib.entities;

/**
 * State of the frame-amend page: status 1 resumes a running modify task, 0 submits a new one;
 * requestType is the modify request's type.
 */
public class ChangePicPageBean {
    public int status;
    public int requestType;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
