/*
 * Plain holder for one private contest code of a match: match type and id, platform, contest name
 * and code, entry amount, first prize, total winnings, contest size, winner count, team kind, join
 * link, and the Empty and Full vote shares. Every value is kept as a String, so any user that
 * sorts or compares amounts, sizes or prizes has to parse them first. Unlike the poll models it is
 * not Serializable, so it cannot go into an Intent extra as it stands. The setters store values as
 * given, with no checks, trimming or defaults.
 */
package com.dalnero.dream11protips.model;

/**
 * One private contest code of a match, with the shares of its Empty and Full votes.
 */
public class PrivateCodeModel {
    private String id;
    private String match_type;
    private String match_id;
    private String platform;
    private String contest_name;
    private String contest_code;
    private String contest_entry_amount;
    private String first_prize;
    private String total_wining;
    private String contest_size;
    private String total_winner;
    /**
     * Shares are kept as text exactly as set. Nothing here checks that they form a number, fall
     * between 0 and 100, or that the Empty and Full shares add up.
     */
    private String emptyButton;
    private String fullButton;
    private String join_url;
    /**
     * Team kind as free text. A null stays null, since no field in this class has a default value.
     */
    private String teams;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getContest_name() {
        return contest_name;
    }

    public void setContest_name(String contest_name) {
        this.contest_name = contest_name;
    }

    public String getContest_code() {
        return contest_code;
    }

    public void setContest_code(String contest_code) {
        this.contest_code = contest_code;
    }

    public String getContest_entry_amount() {
        return contest_entry_amount;
    }

    public void setContest_entry_amount(String contest_entry_amount) {
        this.contest_entry_amount = contest_entry_amount;
    }

    public String getFirst_prize() {
        return first_prize;
    }

    public void setFirst_prize(String first_prize) {
        this.first_prize = first_prize;
    }

    public String getTotal_wining() {
        return total_wining;
    }

    public void setTotal_wining(String total_wining) {
        this.total_wining = total_wining;
    }

    public String getContest_size() {
        return contest_size;
    }

    public void setContest_size(String contest_size) {
        this.contest_size = contest_size;
    }

    public String getTotal_winner() {
        return total_winner;
    }

    public void setTotal_winner(String total_winner) {
        this.total_winner = total_winner;
    }

    public String getEmptyButton() {
        return emptyButton;
    }

    public void setEmptyButton(String emptyButton) {
        this.emptyButton = emptyButton;
    }

    public String getFullButton() {
        return fullButton;
    }

    public void setFullButton(String fullButton) {
        this.fullButton = fullButton;
    }

    public void setJoin_url(String join_url) {
        this.join_url = join_url;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }
}
