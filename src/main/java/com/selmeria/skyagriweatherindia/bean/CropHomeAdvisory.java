/*
 * Holds one crop advisory with a mobile value, the advisory text, and start and expiry values, all
 * as strings. It has the same four fields as FarmerCropAdvisory, but it implements Parcelable so
 * it can be passed between Android components. No dates are parsed, so their format is whatever
 * the setter receives.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CropHomeAdvisory implements Parcelable {

    /**
     * The capitalised name Mobile is used in the field, in the Parcel order and in the toString
     * output.
     */
    private String Mobile;

    private String advisory;

    private String expire_on;

    private String start_from;


    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        // No "this." is needed here because the parameter name differs in case from the field.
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

    public static final Creator<CropHomeAdvisory> CREATOR = new Creator<CropHomeAdvisory>() {
        @Override
        public CropHomeAdvisory createFromParcel(Parcel source) {
            return new CropHomeAdvisory(source);
        }

        @Override
        public CropHomeAdvisory[] newArray(int size) {
            return new CropHomeAdvisory[size];
        }
    };

    public CropHomeAdvisory() {
    }

    /**
     * Reads Mobile, advisory, expire_on, then start_from, the same order writeToParcel uses. Both
     * sides must change together.
     */
    public CropHomeAdvisory(Parcel in) {
        this.Mobile = in.readString();
        this.advisory = in.readString();
        this.expire_on = in.readString();
        this.start_from = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Mobile);
        dest.writeString(this.advisory);
        dest.writeString(this.expire_on);
        dest.writeString(this.start_from);
    }

    /**
     * The output is labelled "FDAdvisory" rather than with the class name, so log searches must
     * use that label.
     */
    @Override
    public String toString() {
        return "FDAdvisory{" +
                "Mobile='" + Mobile + '\'' +
                ", advisory='" + advisory + '\'' +
                ", expire_on='" + expire_on + '\'' +
                ", start_from='" + start_from + '\'' +
                '}';
    }
}
