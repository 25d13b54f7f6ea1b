/*
 * Holds one advisory's text, date and type as plain strings, with no parsing or checks. As a
 * Parcelable it can be packed into an Android Parcel and rebuilt from one through CREATOR.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Advisory implements Parcelable {

    private String advisoryText;

    private String advisoryDate;

    private String type;

    public void setAdvisoryText(String advisoryText) {
        this.advisoryText = advisoryText;
    }

    public void setAdvisoryDate(String advisoryDate) {
        this.advisoryDate = advisoryDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdvisoryText() {
        return advisoryText;
    }

    public String getAdvisoryDate() {
        return advisoryDate;
    }

    public String getType() {
        return type;
    }

    /**
     * Android calls this to rebuild instances from a Parcel, and it delegates to Advisory(Parcel).
     */
    public static final Creator<Advisory> CREATOR = new Creator<Advisory>() {
        @Override
        public Advisory createFromParcel(Parcel source) {
            return new Advisory(source);
        }

        @Override
        public Advisory[] newArray(int size) {
            return new Advisory[size];
        }
    };

    /**
     * Leaves every field null until the setters fill it.
     */
    public Advisory() {
    }

    /**
     * Reads text, then date, then type, the exact order writeToParcel writes them. Changing the
     * order on one side only would silently shift values into the wrong fields.
     */
    public Advisory(Parcel in) {
        this.advisoryText = in.readString();
        this.advisoryDate = in.readString();
        this.type = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.advisoryText);
        dest.writeString(this.advisoryDate);
        dest.writeString(this.type);
    }

    @Override
    public String toString() {
        return "Advisory{" +
                "advisoryText='" + advisoryText + '\'' +
                ", advisoryDate='" + advisoryDate + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
