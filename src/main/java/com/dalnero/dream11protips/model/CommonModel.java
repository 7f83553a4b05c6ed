/*
 * Plain mutable bean: each value is stored exactly as passed to its setter and returned as is,
 * with no parsing, checks or derived fields. Every field except server_code is a String; unset
 * strings stay null and server_code stays 0.
 */
package com.dalnero.dream11protips.model;

/**
 * One news, team guide, preview or league item, with the list and detail endpoints it belongs to.
 */
public class CommonModel {
    private String news_id;
    private String title;
    private String short_description;
    private String image;
    /**
     * Date and time are kept as separate strings and are never combined or parsed here.
     */
    private String news_date;
    private String news_time;
    private String match_code;
    private String posted_by;
    /**
     * homeType and mType are independent type strings; nothing in this class relates one to the
     * other.
     */
    private String homeType;
    private String mType;
    /**
     * server_url and mDetailUrl are held as plain text; this class neither builds nor checks URLs.
     */
    private String server_url;
    /**
     * The only int field, which is 0 until its setter runs.
     */
    private int server_code;
    private String mDetailUrl;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNews_date() {
        return news_date;
    }

    public void setNews_date(String news_date) {
        this.news_date = news_date;
    }

    public String getNews_time() {
        return news_time;
    }

    public void setNews_time(String news_time) {
        this.news_time = news_time;
    }

    public void setMatch_code(String match_code) {
        this.match_code = match_code;
    }

    public String getPosted_by() {
        return posted_by;
    }

    public void setPosted_by(String posted_by) {
        this.posted_by = posted_by;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public int getServer_code() {
        return server_code;
    }

    public void setServer_code(int server_code) {
        this.server_code = server_code;
    }

    public String getmDetailUrl() {
        return mDetailUrl;
    }

    public void setmDetailUrl(String mDetailUrl) {
        this.mDetailUrl = mDetailUrl;
    }
}
