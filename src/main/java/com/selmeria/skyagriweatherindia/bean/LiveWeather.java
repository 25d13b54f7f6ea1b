/*
 * Holds one weather reading (temperatures, humidity, rain, wind, station and date text, plus soil,
 * leaf and solar sensor averages) and carries it between Android components as a Parcelable.
 * Values come in through the setters or the Parcel constructor and go out through the getters or
 * writeToParcel. The constructor and writeToParcel must handle the same nineteen fields in the
 * same order. CREATOR is the hook the platform uses to rebuild an instance from a parcel.
 */
package com.selmeria.skyagriweatherindia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveWeather implements Parcelable {
    /**
     * The sensor averages are held as text, not numbers, so no rounding or unit formatting applies
     * to them here. In the parcel they come after qcCheck.
     */
    private String avgLeafWet, avgSoilMoist, avgSoilTemp, avgSolrad;
    /**
     * A float that is never set reads back as 0, so a missing reading looks the same as a real
     * zero.
     */
    private float tempMax, tempMin, tempAvg, rh, rain, maxWind, minWind, windSpeed, windAvg;
    /**
     * qcCheck has a getter but no setter, so in this class only the Parcel constructor assigns it.
     * An instance built with the no-arg constructor returns null from getQcCheck.
     */
    private String dataDate, time, windDirection, stationName, qcCheck;

    public String getAvgLeafWet() {
        return avgLeafWet;
    }

    public void setAvgLeafWet(String avgLeafWet) {
        this.avgLeafWet = avgLeafWet;
    }

    public String getAvgSoilMoist() {
        return avgSoilMoist;
    }

    public void setAvgSoilMoist(String avgSoilMoist) {
        this.avgSoilMoist = avgSoilMoist;
    }

    public String getAvgSoilTemp() {
        return avgSoilTemp;
    }

    public void setAvgSoilTemp(String avgSoilTemp) {
        this.avgSoilTemp = avgSoilTemp;
    }

    public String getAvgSolrad() {
        return avgSolrad;
    }

    public void setAvgSolrad(String avgSolrad) {
        this.avgSolrad = avgSolrad;
    }

    public String getIs_cropsensor() {
        return is_cropsensor;
    }

    public void setIs_cropsensor(String is_cropsensor) {
        this.is_cropsensor = is_cropsensor;
    }

    /**
     * Declared after its accessors, but written and read last in the parcel.
     */
    private String is_cropsensor;

    public float getTempMin() {
        return tempMin;
    }

    public void setTempMax(float tempMax) {
        this.tempMax = tempMax;
    }

    public void setTempMin(float tempMin) {
        this.tempMin = tempMin;
    }

    public void setTempAvg(float tempAvg) {
        this.tempAvg = tempAvg;
    }

    public void setRh(float rh) {
        this.rh = rh;
    }

    public void setRain(float rain) {
        this.rain = rain;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMaxWind(float maxWind) {
        this.maxWind = maxWind;
    }

    public void setMinWind(float minWind) {
        this.minWind = minWind;
    }

    public void setWindAvg(float windAvg) {
        this.windAvg = windAvg;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public float getTempAvg() {
        return tempAvg;
    }

    public float getRh() {
        return rh;
    }

    public float getRain() {
        return rain;
    }

    public String getDataDate() {
        return dataDate;
    }

    public String getTime() {
        return time;
    }

    public float getMaxWind() {
        return maxWind;
    }

    public float getWindAvg() {
        return windAvg;
    }

    public float getMinWind() {
        return minWind;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public String getStationName() {
        return stationName;
    }

    public String getQcCheck() {
        return qcCheck;
    }

    public float getTempMax() {
        return tempMax;
    }

    /**
     * Leaves every float at 0 and every String at null until the setters fill them.
     */
    public LiveWeather() {
    }

    @Override
    public String toString() {
        // Prints the temperature, humidity, rain, date, wind, station and qcCheck fields only; the
        // four sensor averages and is_cropsensor are not included.
        return "LiveWeather{" +
                "tempMax=" + tempMax +
                ", tempMin=" + tempMin +
                ", tempAvg=" + tempAvg +
                ", rh=" + rh +
                ", rain=" + rain +
                ", dataDate='" + dataDate + '\'' +
                ", time='" + time + '\'' +
                ", maxWind=" + maxWind +
                ", minWind=" + minWind +
                ", minAvg=" + windAvg +
                ", windDirection='" + windDirection + '\'' +
                ", windSpeed=" + windSpeed +
                ", stationName='" + stationName + '\'' +
                ", qcCheck='" + qcCheck + '\'' +
                '}';
    }

    /**
     * Restores the fields from a parcel, in the order written by writeToParcel
     *
     * @param in source parcel
     */
    public LiveWeather(Parcel in) {
        // Reads must follow writeToParcel exactly: five floats, two strings, three floats, a
        // string, a float, then seven strings. Moving one read shifts every later field into the
        // wrong slot.
        this.tempMax = in.readFloat();
        this.tempMin = in.readFloat();
        this.tempAvg = in.readFloat();
        this.rh = in.readFloat();
        this.rain = in.readFloat();
        this.dataDate = in.readString();
        this.time = in.readString();
        this.maxWind = in.readFloat();
        this.minWind = in.readFloat();
        this.windAvg = in.readFloat();
        this.windDirection = in.readString();
        this.windSpeed = in.readFloat();
        this.stationName = in.readString();
        this.qcCheck = in.readString();
        this.avgLeafWet = in.readString();
        this.avgSoilMoist = in.readString();
        this.avgSoilTemp = in.readString();
        this.avgSolrad = in.readString();
        this.is_cropsensor = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the parcel holds no file descriptors, which is true because
        // only floats and Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any field added to the class must be appended here and read at the same position in the
        // Parcel constructor. Parcel.writeString accepts null and readString gives null back, so
        // unset String fields survive the round trip.
        parcel.writeFloat(this.tempMax);
        parcel.writeFloat(this.tempMin);
        parcel.writeFloat(this.tempAvg);
        parcel.writeFloat(this.rh);
        parcel.writeFloat(this.rain);
        parcel.writeString(this.dataDate);
        parcel.writeString(this.time);
        parcel.writeFloat(this.maxWind);
        parcel.writeFloat(this.minWind);
        parcel.writeFloat(this.windAvg);
        parcel.writeString(this.windDirection);
        parcel.writeFloat(this.windSpeed);
        parcel.writeString(this.stationName);
        parcel.writeString(this.qcCheck);
        parcel.writeString(this.avgLeafWet);
        parcel.writeString(this.avgSoilMoist);
        parcel.writeString(this.avgSoilTemp);
        parcel.writeString(this.avgSolrad);
        parcel.writeString(this.is_cropsensor);
    }

    /**
     * Creates instances from a parcel
     */
    public static final Parcelable.Creator<LiveWeather> CREATOR = new Parcelable.Creator<LiveWeather>() {
        @Override
        public LiveWeather createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the values in the same order they
            // were written.
            return new LiveWeather(source);
        }

        @Override
        public LiveWeather[] newArray(int size) {
            // The platform uses this for Parcelable arrays; the slots start as null and are filled
            // afterwards.
            return new LiveWeather[size];
        }
    };
}
