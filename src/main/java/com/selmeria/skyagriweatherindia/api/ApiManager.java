package com.selmeria.skyagriweatherindia.api;

import android.content.Context;

import java.io.File;

public class ApiManager {

    private ApiManager(){

    }

    /*                                   Crop Calendar Api Managers Begin */

    public static String getCropEventList(String farmerdairyid){
        return CropCalenderApi.cropEventList(farmerdairyid);
    }

    public static String getCropSubEventList(String languageid){
        return CropCalenderApi.cropSubEventList(languageid);
    }

    public static String getCropEventUpdate(String crop_sowingid, String crop_subeventid,
                                            String crop_eventid, String updatedate,
                                            String cropcomment,String farmerdairyid,File image){
        return CropCalenderApi.cropEventUpdate(crop_sowingid, crop_subeventid,
                crop_eventid, updatedate,
                cropcomment, farmerdairyid, image);
    }

    public static String getCropEventDelete(String farmerdiaryid, String crop_stage){
        return CropCalenderApi.cropEventDelete(farmerdiaryid, crop_stage);
    }

    public static String getCropEventFetch(String farmerdairyid){
        return CropCalenderApi.cropEventFetch(farmerdairyid);
    }

    public static String getCropSowingDateUpdate(String farmerdairyid, String sowingdate){
        return CropCalenderApi.cropSowingDateUpdate(farmerdairyid, sowingdate);
    }

    public static String getCropAdvisory(String farmerdairyid){
        return CropCalenderApi.cropAdvisory(farmerdairyid);
    }

    public static String getFarmerSummary(String farmerdairyid, String cropstagid){
        return CropCalenderApi.getFarmerSummary(farmerdairyid, cropstagid);
    }

    /*                                   Crop Calendar Api Managers Api Ends */

    public static String userAuthentication(String username, String password,Context context) {
        return UserAuthenticationApi.userAuthentication(username,password,context);
    }

    public static String forgotPasswordAuthentication(String username,Context context) {
        return UserAuthenticationApi.forgotPassword(username,context);
    }

    public static String getLiveWeatherData(String deviceId, String thingId, String stationId, String lat, String lon) {
        return WeatherApi.getLiveWeatherData(deviceId, thingId, stationId, lat, lon);
    }

    public static String getFarmerProfileData(String farmerId, String label) {
        return ProfileApi.getFarmerProfileData(farmerId, label);
    }

    public static String getForecastData(String farmerId) {
        return WeatherApi.getForecastData(farmerId);
    }

    public static String getAlertAndAdvisory(String farmerId, String date, String lang) {
        return AlertApi.getAlertAndAdvisory(farmerId, date, lang);
    }

    public static String getAlertCalendar(String username, String password) {
        return AlertApi.getAlertCalendar(username, password);
    }

    public static String getStatesList() {
        return LocationAPI.getStatesList();
    }

    public static String getDistrictsList(int stateId) {
        return LocationAPI.getDistrictsList(stateId);
    }

    public static String getTalukasList(int districtId) {
        return LocationAPI.getTalukasList(districtId);
    }

    public static String getStationList(int talukaId) {
        return LocationAPI.getStationList(talukaId);
    }

    public static String userRegisteration(String name,
                                                    String email,
                                                    String password,
                                                    int stateId,
                                                    int districtId,
                                                    int talukaId,
                                                    int station,
                                                    String mobileNo,
                                                    String referralCode) {
        return UserAuthenticationApi.userRegisteration(name, email, password, String.valueOf(stateId),
                        String.valueOf(districtId), String.valueOf(talukaId), String.valueOf(station), mobileNo,referralCode);
    }

    public static String logEvent(String farmerId, String appVersionId, String deviceId, String activity) {
        return EventLogApi.logEvent(farmerId, appVersionId, deviceId, activity);
    }

    public static String sendFeedback(String farmerId, String feedbackType) {
        return CustomerSupportApi.sendFeedback(farmerId, feedbackType);
    }

    public static String sendGpsInfo(String farmerId, String lat, String lon, String farmArea) {
        return FarmGpsInfoApi.sendGpsInfo(farmerId, lat, lon, farmArea);
    }

    public static String getCategoryList(String userId) {
        return AgriForumApi.getCategoryList(userId);
    }

    public static String getQuestionsList(String userId, String catId) {
        return AgriForumApi.getQuestionsList(userId, catId);
    }

    public static String getFarmerDiaryCropCalender(String userId,String crop) {
        return AgriForumApi.getFarmerDiaryCropCalender(userId, crop);
    }


    public static String getAnswerList(String userId, String questionId) {
        return AgriForumApi.getAnswerList(userId, questionId);
    }

    public static String postQuestion(String userId, String catId, String questionText, String questionType, File file) {
        return AgriForumApi.postQuestion(userId, catId, questionText, questionType, file);
    }

    public static String postAnswer(String userId, String catId, String questionId, String answer, File file) {
        return AgriForumApi.postAnswer(userId, catId, questionId, answer, file);
    }
}
