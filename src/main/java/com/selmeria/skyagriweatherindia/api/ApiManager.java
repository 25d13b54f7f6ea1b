/*
 * Gives the rest of the app one static entry point for server calls. Each method forwards its
 * arguments to one of the API classes, such as CropCalenderApi, UserAuthenticationApi, WeatherApi
 * or AgriForumApi, and returns that class's string unchanged. This class keeps no state of its
 * own, so its methods carry nothing from one call to the next.
 */
package com.selmeria.skyagriweatherindia.api;

import android.content.Context;

import java.io.File;

public class ApiManager {

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private ApiManager(){

    }

    /*                                   Crop Calendar Api Managers Begin */

    public static String getCropEventList(String crop){
        // Every crop calendar call from here to the closing marker goes to CropCalenderApi,
        // including wrappers whose names start with get but which update or delete.
        return CropCalenderApi.cropEventList(crop);
    }

    public static String getCropSubEventList(String eventType){
        return CropCalenderApi.cropSubEventList(eventType);
    }

    /**
     * Arguments are passed through in the same order, with the optional image last.
     */
    public static String getCropEventUpdate(String mobile, String crop,
                                            String eventType, String eventDetails,
                                            String eventDate,String subEvent,File image){
        return CropCalenderApi.cropEventUpdate(mobile, crop,
                eventType, eventDetails,
                eventDate, subEvent, image);
    }

    public static String getCropEventDelete(String farmerdiaryid, String gid){
        return CropCalenderApi.cropEventDelete(farmerdiaryid, gid);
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

    public static String getFarmerSummary(String farmerdairyid, String language){
        return CropCalenderApi.getFarmerSummary(farmerdairyid, language);
    }

    /*                                   Crop Calendar Api Managers Api Ends */

    public static String userAuthentication(String username, String password,Context context) {
        // Login and password reset take a Context, which is handed to UserAuthenticationApi along
        // with the credentials.
        return UserAuthenticationApi.userAuthentication(username,password,context);
    }

    public static String forgotPasswordAuthentication(String username,Context context) {
        return UserAuthenticationApi.forgotPassword(username,context);
    }

    /**
     * Weather readings take the station, a date range, a source and an isTable flag, all as
     * strings passed through untouched.
     */
    public static String getLiveWeatherData(String stationId, String dateFrom, String dateTo, String source, String isTable) {
        return WeatherApi.getLiveWeatherData(stationId, dateFrom, dateTo, source, isTable);
    }

    public static String getFarmerProfileData(String farmerId, String language) {
        return ProfileApi.getFarmerProfileData(farmerId, language);
    }

    public static String getForecastData(String tehsilId) {
        return WeatherApi.getForecastData(tehsilId);
    }

    public static String getAlertAndAdvisory(String farmerId, String date, String lang) {
        return AlertApi.getAlertAndAdvisory(farmerId, date, lang);
    }

    /**
     * The calendar lookup is keyed by user name and password rather than by farmer id.
     */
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

    public static String userRegisteration(String mobile,
                                                    String name,
                                                    String fatherName,
                                                    int stateId,
                                                    int districtId,
                                                    int talukaId,
                                                    int station,
                                                    String village,
                                                    String occupation) {
        // The four location ids arrive as ints and are sent on as decimal strings, so a stateId of
        // 27 becomes "27"; the other fields pass through unchanged.
        return UserAuthenticationApi.userRegisteration(mobile, name, fatherName, String.valueOf(stateId),
                        String.valueOf(districtId), String.valueOf(talukaId), String.valueOf(station), village,occupation);
    }

    public static String logEvent(String farmerId, String latitude, String longitude, String activity) {
        return EventLogApi.logEvent(farmerId, latitude, longitude, activity);
    }

    public static String sendFeedback(String farmerId, String review) {
        return CustomerSupportApi.sendFeedback(farmerId, review);
    }

    public static String sendGpsInfo(String farmName, String lat, String lon, String userName) {
        return FarmGpsInfoApi.sendGpsInfo(farmName, lat, lon, userName);
    }

    /**
     * Forum calls go to AgriForumApi, whose read methods return the first line of the reply, or
     * the timeout message text on an I/O failure.
     */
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

    /**
     * The result is "true", "false" or the timeout message; a null file posts the question with no
     * attachment.
     */
    public static String postQuestion(String userId, String catId, String questionText, String questionType, File file) {
        return AgriForumApi.postQuestion(userId, catId, questionText, questionType, file);
    }

    public static String postAnswer(String userId, String catId, String questionId, String answer, File file) {
        return AgriForumApi.postAnswer(userId, catId, questionId, answer, file);
    }
}
