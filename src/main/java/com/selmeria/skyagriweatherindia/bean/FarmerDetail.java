/*
 * Profile record of nineteen string fields, each with a getter and setter. It has no constructor
 * logic, validation or derived values, so every field is null until set. The class is not
 * Parcelable and carries no serialization order, so adding or removing a field only means adding
 * or removing its accessor pair.
 */
package com.selmeria.skyagriweatherindia.bean;

public class FarmerDetail {
    /**
     * is_fd and is_sowing_date are yes/no style values stored as Strings, so any check on them is
     * a text comparison, and a null means the value was never set.
     */
    private String is_fd;
    private String station_id;
    private String farmer_name;
    private String farmer_father_name;
    private String village_name;
    /**
     * Taluka_name is the only field that starts with a capital. Its getter and setter keep that
     * spelling.
     */
    private String Taluka_name;
    private String district_name;
    private String state_name;
    private String crops;
    private String source;
    /**
     * sowing_date_farmer is raw text. Nothing here parses or checks its date format.
     */
    private String sowing_date_farmer;
    private String is_sowing_date;
    /**
     * tehsil_id and station_id are strings, so leading zeros and any non-digit characters are kept
     * exactly as given.
     */
    private String tehsil_id;
    private String block_name;
    private String gram_panchayat;
    /**
     * land_area is text and must be parsed before any arithmetic. A parse of a null or blank value
     * would fail at the caller.
     */
    private String land_area;
    /**
     * image is held as a String, like the other fields.
     */
    private String image;
    private String education;
    private String display_name;



    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public void setFarmer_name(String farmer_name) {
        this.farmer_name = farmer_name;
    }

    public String getFarmer_father_name() {
        return farmer_father_name;
    }

    public void setFarmer_father_name(String farmer_father_name) {
        this.farmer_father_name = farmer_father_name;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getTaluka_name() {
        return Taluka_name;
    }

    public void setTaluka_name(String Taluka_name) {
        // Needs "this." because the parameter has exactly the same name as the field.
        this.Taluka_name = Taluka_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCrops() {
        return crops;
    }

    public void setCrops(String crops) {
        this.crops = crops;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSowing_date_farmer() {
        return sowing_date_farmer;
    }

    public void setSowing_date_farmer(String sowing_date_farmer) {
        this.sowing_date_farmer = sowing_date_farmer;
    }

    public String getIs_sowing_date() {
        return is_sowing_date;
    }

    public void setIs_sowing_date(String is_sowing_date) {
        this.is_sowing_date = is_sowing_date;
    }

    public String getTehsil_id() {
        return tehsil_id;
    }

    public void setTehsil_id(String tehsil_id) {
        this.tehsil_id = tehsil_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getGram_panchayat() {
        return gram_panchayat;
    }

    public void setGram_panchayat(String gram_panchayat) {
        this.gram_panchayat = gram_panchayat;
    }

    public String getLand_area() {
        return land_area;
    }

    public void setLand_area(String land_area) {
        this.land_area = land_area;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIs_fd() {
        return is_fd;
    }

    public void setIs_fd(String is_fd) {
        this.is_fd = is_fd;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

}
