/*
 * A plain holder for one event name, read and written through its accessor pair.
 */
package com.selmeria.skyagriweatherindia.bean;

public class SubEventType {

    private String event_name;

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}
