/*
 * Carries one name/value row of the farmer summary between screens as a Parcelable. It also holds
 * an order string that is parcelled but has no getter here. writeToParcel writes three strings,
 * and CREATOR rebuilds them through the Parcel constructor.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable name/value row of the farmer summary. Order is kept as the server's text.
 */
public class Profile implements Parcelable {

    private String name;

    private String value;

    private String order;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Android's entry point for rebuilding profiles, singly or in arrays.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public Profile() {
    }

    /**
     * Reads name, value, order, the same order writeToParcel writes them.
     */
    public Profile(Parcel in) {
        // All three are strings, so a misordered read would not fail but would swap values, for
        // example the name and the value.
        this.name = in.readString();
        this.value = in.readString();
        this.order = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.order);
    }
}
