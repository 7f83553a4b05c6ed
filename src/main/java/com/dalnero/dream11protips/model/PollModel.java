/*
 * Serializable holder for one poll: question id and text, total vote count, two type strings, a
 * URL, an int server code and the list of options. An object passed through putExtra as
 * Serializable must serialize with everything it reaches, so the option list is an ArrayList of
 * Serializable OptionModel objects.
 */
package com.dalnero.dream11protips.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One poll question with its options; passed to PollVoteActivity as the extra "poll".
 */
public class PollModel implements Serializable {
    private String que_id;
    private String question;
    private String total_vote;
    private String mType;
    private String mHomeType;
    private String mUrl;
    /**
     * A primitive int, so it reads 0 until setmServerCode is called.
     */
    private int mServerCode;
    /**
     * setOptionList stores the caller's list itself, not a copy. Later changes to that list
     * therefore show through getOptionList, and a null passed in is returned as null.
     */
    private ArrayList<OptionModel> optionList;

    public String getQue_id() {
        return que_id;
    }

    public void setQue_id(String que_id) {
        this.que_id = que_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTotal_vote(String total_vote) {
        this.total_vote = total_vote;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmHomeType() {
        return mHomeType;
    }

    public void setmHomeType(String mHomeType) {
        this.mHomeType = mHomeType;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getmServerCode() {
        return mServerCode;
    }

    public void setmServerCode(int mServerCode) {
        this.mServerCode = mServerCode;
    }

    public ArrayList<OptionModel> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<OptionModel> optionList) {
        this.optionList = optionList;
    }
}
