/*
 * Describes one event type for a crop: its input type, units and value limits, all held as
 * strings.
 */
package com.selmeria.skyagriweatherindia.bean;

public class EventType {

    private String crop;
    private String event_type;
    private String input_type;
    /**
     * maxval and minval are text, so they must be parsed before any numeric range check. Nothing
     * here ensures that minval is at most maxval.
     */
    private String maxval;
    private String minval;
    private String units;

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public String getMaxval() {
        return maxval;
    }

    public void setMaxval(String maxval) {
        this.maxval = maxval;
    }

    public String getMinval() {
        return minval;
    }

    public void setMinval(String minval) {
        this.minval = minval;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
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
}
