/*
 * Holds one forecast entry, with temperature, humidity, rain and wind values plus descriptive text
 * and date strings. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor share a fixed field order of eighteen values, which
 * differs from the order the fields are declared in. Primitive fields default to 0 when unset, so
 * an unset value parcels as 0 and cannot be told apart from a real zero.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Forecast implements Parcelable {
    private String night;
    private int id;
    /**
     * These six values are floats and are written and read with writeFloat/readFloat. Changing a
     * field's type means changing both Parcel methods to the matching call.
     */
    private float tempMax, tempMin, rhMax, rhMin, windSpeed, rainQty;
    private String windDirection, windShrt, description, skyIcon, weekdays, dataDate, district;
    /**
     * rainProb and daySequence are ints, while rainQty is a float. The Parcel calls for these must
     * stay readInt/writeInt.
     */
    private int rainProb, daySequence;
    private String raintext;

    public String getRaintext() {
        return raintext;
    }

    public void setRaintext(String raintext) {
        this.raintext = raintext;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNight(String night) {
        this.night = night;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTempMax(float tempMax) {
        this.tempMax = tempMax;
    }

    public void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    public void setRhMin(float rhMin) {
        this.rhMin = rhMin;
    }

    public void setRhMax(float rhMax) {
        this.rhMax = rhMax;
    }

    public void setRainQty(float rainQty) {
        this.rainQty = rainQty;
    }

    public void setRainProb(int rainProb) {
        this.rainProb = rainProb;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindShrt(String windShrt) {
        this.windShrt = windShrt;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setSkyIcon(String skyIcon) {
        this.skyIcon = skyIcon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDaySequence(int daySequence) {
        this.daySequence = daySequence;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public int getId() {
        return id;
    }

    public String getNight() {
        return night;
    }

    public float getTempMax() {
        return tempMax;
    }

    public String getDistrict() {
        return district;
    }

    public float getTempMin() {
        return tempMin;
    }

    public float getRhMin() {
        return rhMin;
    }

    public float getRhMax() {
        return rhMax;
    }

    public float getRainQty() {
        return rainQty;
    }

    public int getRainProb() {
        return rainProb;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindShrt() {
        return windShrt;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getDescription() {
        return description;
    }

    public String getSkyIcon() {
        return skyIcon;
    }

    public int getDaySequence() {
        return daySequence;
    }

    public String getDataDate() {
        return dataDate;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public Forecast() {
    }

    /**
     * Reads the order id, night, district, tempMax, tempMin, rhMin, rhMax, rainQty, rainProb,
     * windDirection, windShrt, windSpeed, skyIcon, description, daySequence, dataDate, weekdays,
     * raintext. rhMin comes before rhMax here, the reverse of the declaration. Any mismatch in
     * order or type with writeToParcel corrupts every later value.
     */
    protected Forecast(Parcel in) {
        this.id = in.readInt();
        this.night = in.readString();
        this.district = in.readString();
        this.tempMax = in.readFloat();
        this.tempMin = in.readFloat();
        // rhMin is read before rhMax to match writeToParcel, even though the fields are declared
        // as rhMax then rhMin.
        this.rhMin = in.readFloat();
        this.rhMax = in.readFloat();
        this.rainQty = in.readFloat();
        this.rainProb = in.readInt();
        this.windDirection = in.readString();
        this.windShrt = in.readString();
        this.windSpeed = in.readFloat();
        this.skyIcon = in.readString();
        this.description = in.readString();
        this.daySequence = in.readInt();
        this.dataDate = in.readString();
        this.weekdays = in.readString();
        // raintext is the last value in the Parcel. A new field can go at any position, as long as
        // both methods place it at the same index with the same type.
        this.raintext = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same sequence the Parcel constructor reads. Each writeFloat and writeInt
        // must line up with a readFloat and readInt at the same position.
        dest.writeInt(this.id);
        dest.writeString(this.night);
        dest.writeString(this.district);
        dest.writeFloat(this.tempMax);
        dest.writeFloat(this.tempMin);
        // rhMin is written before rhMax, matching the read side.
        dest.writeFloat(this.rhMin);
        dest.writeFloat(this.rhMax);
        dest.writeFloat(this.rainQty);
        dest.writeInt(this.rainProb);
        dest.writeString(this.windDirection);
        dest.writeString(this.windShrt);
        dest.writeFloat(this.windSpeed);
        dest.writeString(this.skyIcon);
        dest.writeString(this.description);
        dest.writeInt(this.daySequence);
        dest.writeString(this.dataDate);
        dest.writeString(this.weekdays);
        dest.writeString(this.raintext);
    }

    /**
     * Rebuilds a Forecast from a Parcel through the protected constructor, which is reachable here
     * because CREATOR is nested in the class.
     */
    public static final Parcelable.Creator<Forecast> CREATOR = new Parcelable.Creator<Forecast>() {
        @Override
        public Forecast createFromParcel(Parcel source) {
            return new Forecast(source);
        }

        @Override
        public Forecast[] newArray(int size) {
            return new Forecast[size];
        }
    };

    /**
     * Lists every field in Parcel order, so the log output can be checked against the serialized
     * sequence.
     */
    @Override
    public String toString() {
        return "Forecast{" +
                "id=" + id +
                ", night='" + night + '\'' +
                ", district='" + district + '\'' +
                ", tempMax=" + tempMax +
                ", tempMin=" + tempMin +
                ", rhMin=" + rhMin +
                ", rhMax=" + rhMax +
                ", rainQty=" + rainQty +
                ", rainProb=" + rainProb +
                ", windDirection='" + windDirection + '\'' +
                ", windShrt='" + windShrt + '\'' +
                ", windSpeed=" + windSpeed +
                ", skyIcon='" + skyIcon + '\'' +
                ", description='" + description + '\'' +
                ", daySequence=" + daySequence +
                ", dataDate='" + dataDate + '\'' +
                ", weekdays='" + weekdays + '\'' +
                ", raintext='" + raintext + '\'' +
                '}';
    }

}
