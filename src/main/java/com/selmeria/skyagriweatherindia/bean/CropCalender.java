package com.selmeria.skyagriweatherindia.bean;

import java.io.Serializable;

/**
 * One crop stage of the farmer's crop calendar. Serializable because the list travels to
 * CropCalenderActivity as an Intent extra. start_day and end_day are date text and color a colour
 * string such as #FF8800.
 */
public class CropCalender implements Serializable {

    private String crop;
    private String advisory;
    private String ideal_condition;
    private String sowing_date;
    private String stage;
    private String phase;
    private String start_day;
    private String end_day;
    private String color;

    public void setCrop(String crop) {
        this.crop = crop;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getIdeal_condition() {
        return ideal_condition;
    }

    public void setIdeal_condition(String ideal_condition) {
        this.ideal_condition = ideal_condition;
    }

    public void setSowing_date(String sowing_date) {
        this.sowing_date = sowing_date;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
