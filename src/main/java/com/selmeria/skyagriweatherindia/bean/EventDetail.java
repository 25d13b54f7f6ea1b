/*
 * Records one crop event with nine string fields, each with a getter and setter and all null by
 * default. The class is not Parcelable and does no validation or conversion.
 */
package com.selmeria.skyagriweatherindia.bean;

public class EventDetail {
    private String crop;
    private String event_type;
    private String event_details;
    private String gid;
    /**
     * canbe_deleted is a String, not a boolean, so any test of it is a text comparison.
     */
    private String canbe_deleted;
    private String mobile_no;
    /**
     * event_date and created_on are stored as text. Parse them before comparing or sorting
     * chronologically.
     */
    private String event_date;
    private String created_on;
    /**
     * crop_image_64 holds text like every other field, and nothing here decodes it.
     */
    private String crop_image_64;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCanbe_deleted() {
        return canbe_deleted;
    }

    public void setCanbe_deleted(String canbe_deleted) {
        this.canbe_deleted = canbe_deleted;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_details() {
        return event_details;
    }

    public void setEvent_details(String event_details) {
        this.event_details = event_details;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getCrop() {
        return crop;
    }

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getCrop_image_64() {
        return crop_image_64;
    }

    public void setCrop_image_64(String crop_image_64) {
        this.crop_image_64 = crop_image_64;
    }
}
