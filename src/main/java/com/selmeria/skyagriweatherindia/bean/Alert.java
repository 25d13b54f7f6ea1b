/*
 * Carries one alert: two integer ids, a message, a date and a colour value held as text. It can
 * travel between Android components as a Parcelable.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Alert implements Parcelable {
    /**
     * alertId and alertIdentifier are separate values. Each is 0 until set, and both are written
     * into the Parcel.
     */
    private int alertId;
    private int alertIdentifier;
    private String message;
    private String alertDate;
    private String colorStr;

    public Alert() {
    }

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
    }

    public int getAlertIdentifier() {
        return alertIdentifier;
    }

    public void setAlertIdentifier(int alertIdentifier) {
        this.alertIdentifier = alertIdentifier;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }


    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public String getMessage() {
        return message;
    }

    public String getAlertDate() {
        return alertDate;
    }

    public String getColorStr() {
        return colorStr;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };

    /**
     * The read order is alertId, message, alertDate, alertIdentifier, colorStr. The ints and
     * strings are interleaved, and the order differs from the field declarations, so writeToParcel
     * must keep this exact sequence.
     */
    public Alert(Parcel in) {
        this.alertId = in.readInt();
        this.message = in.readString();
        this.alertDate = in.readString();
        this.alertIdentifier = in.readInt();
        this.colorStr = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read in Alert(Parcel)
        dest.writeInt(this.alertId);
        dest.writeString(this.message);
        dest.writeString(this.alertDate);
        dest.writeInt(this.alertIdentifier);
        dest.writeString(this.colorStr);
    }
}
