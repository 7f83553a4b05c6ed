/*
 * Holder pairing an id with a display name, both strings, with plain getters and setters and no
 * checks.
 */
package com.dalnero.dream11protips.model;

/**
 * One sport of the submit-code list.
 */
public class TypeModel {
    private String mId;
    private String mName;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }
}
