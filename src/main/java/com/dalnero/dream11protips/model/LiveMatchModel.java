/*
 * Plain mutable bean for a match: each field holds the string passed to its setter, unset fields
 * stay null, and nothing is parsed, validated or derived. The two teams are described by matching
 * triples of id, name and icon.
 */
package com.dalnero.dream11protips.model;

/**
 * One match with its teams and, in contest lists, its contest count and prize pool.
 */
public class LiveMatchModel {
    private String match_id;
    private String match_title;
    /**
     * Kept as text; no date parsing or ordering happens in this class.
     */
    private String match_date;
    /**
     * The first_team_* and second_team_* fields mirror each other; which team counts as first is
     * whatever the caller set.
     */
    private String first_team_id;
    private String first_team_name;
    private String first_team_icon;
    private String second_team_id;
    private String second_team_name;
    private String second_team_icon;
    private String match_code;
    private String match_type;
    private String match_location;
    private String homeType;
    /**
     * Spelled conetst in the field and in both accessors, so callers must use getConetst and
     * setConetst.
     */
    private String conetst;
    /**
     * Stays a string; DataFormat.IndianFormat accepts such text and returns it unchanged when it
     * is not a whole number.
     */
    private String prize_pool;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getMatch_title() {
        return match_title;
    }

    public void setMatch_title(String match_title) {
        this.match_title = match_title;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setFirst_team_id(String first_team_id) {
        this.first_team_id = first_team_id;
    }

    public String getFirst_team_name() {
        return first_team_name;
    }

    public void setFirst_team_name(String first_team_name) {
        this.first_team_name = first_team_name;
    }

    public String getFirst_team_icon() {
        return first_team_icon;
    }

    public void setFirst_team_icon(String first_team_icon) {
        this.first_team_icon = first_team_icon;
    }

    public void setSecond_team_id(String second_team_id) {
        this.second_team_id = second_team_id;
    }

    public String getSecond_team_name() {
        return second_team_name;
    }

    public void setSecond_team_name(String second_team_name) {
        this.second_team_name = second_team_name;
    }

    public String getSecond_team_icon() {
        return second_team_icon;
    }

    public void setSecond_team_icon(String second_team_icon) {
        this.second_team_icon = second_team_icon;
    }

    public String getMatch_code() {
        return match_code;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getMatch_location() {
        return match_location;
    }

    public void setMatch_location(String match_location) {
        this.match_location = match_location;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getConetst() {
        return conetst;
    }

    public void setConetst(String conetst) {
        this.conetst = conetst;
    }

    public String getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(String prize_pool) {
        this.prize_pool = prize_pool;
    }
}
