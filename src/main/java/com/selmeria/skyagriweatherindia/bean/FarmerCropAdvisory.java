/*
 * Plain, non-Parcelable holder for a crop advisory's mobile value, text, and start and expiry
 * strings.
 */
package com.selmeria.skyagriweatherindia.bean;

public class FarmerCropAdvisory {

    private String Mobile;

    private String advisory;

    private String expire_on;

    private String start_from;


    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        // Assigns without "this." because the parameter name differs in case from the field
        // Mobile.
        Mobile = mobile;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getExpire_on() {
        return expire_on;
    }

    public void setExpire_on(String expire_on) {
        this.expire_on = expire_on;
    }

    public String getStart_from() {
        return start_from;
    }

    public void setStart_from(String start_from) {
        this.start_from = start_from;
    }

}
