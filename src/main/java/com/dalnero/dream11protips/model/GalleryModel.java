/*
 * Bean of four strings filled through setters with no checks; image_url is the one value this
 * class returns through a getter.
 */
package com.dalnero.dream11protips.model;

/**
 * One review image of the gallery.
 */
public class GalleryModel {
    private String id;
    private String image_url;
    private String status;
    private String added_date;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }
}
