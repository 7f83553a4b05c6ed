/*
 * Serializable holder for one poll option: its id, text, vote count and vote percentage as
 * strings, plus a selected flag. Because it is Serializable, a PollModel whose option list holds
 * these can be serialized whole.
 */
package com.dalnero.dream11protips.model;

import java.io.Serializable;

/**
 * One option of a poll; it travels inside the PollModel extra.
 */
public class OptionModel implements Serializable {
    private String id;
    private String option_text;
    private String option_vote_count;
    private String votPercent;
    /**
     * Starts false, as any boolean field does; within this class only setSelected changes it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOption_text() {
        return option_text;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public void setOption_vote_count(String option_vote_count) {
        this.option_vote_count = option_vote_count;
    }

    public String getVotPercent() {
        return votPercent;
    }

    public void setVotPercent(String votPercent) {
        this.votPercent = votPercent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
