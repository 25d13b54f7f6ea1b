package com.selmeria.skyagriweatherindia.bean;

/**
 * One state, district, taluka or station: its id and its name. Spinners show toString, so it
 * returns the name alone.
 */
public class Location {

    private int id;

    private String name;

    public Location(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
