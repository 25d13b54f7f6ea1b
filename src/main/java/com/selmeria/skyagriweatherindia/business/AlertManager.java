package com.selmeria.skyagriweatherindia.business;

import android.content.Context;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.db.AlertDB;

import java.util.ArrayList;

public class AlertManager {

    static private AlertDB alertDB = null;

    /**
     * Returns alertDB when it is set, otherwise a new AlertDB on the given context. Every method
     * below goes through here.
     */
    static private AlertDB getAlertDB(Context context) {
        if (alertDB == null) {
            return new AlertDB(context);
        }
        return alertDB;
    }

    public static long getLastInsertId(Context context) {

        return getAlertDB(context).getLastInsertIdOfAttendance();
    }

    public static boolean insertAlertData(Context context, int type, String msg) {
        return getAlertDB(context).insertAlertData(type, msg);
    }

    public static boolean deleteAttendanceDataFromDB(Context context, int date) {
        return getAlertDB(context).deleteAttendanceDataFromDB(date);
    }

    public static ArrayList<Alert> getAlertData(Context context) {
        return getAlertDB(context).getAlertData();
    }

    public static ArrayList<Alert> getAlertData(Context context, int location) {
        return getAlertDB(context).getAlertData(location);
    }

    public static boolean deleteAllAlertDataFromDB(Context context) {
        return getAlertDB(context).deleteAllAlertDataFromDB();
    }

    public static boolean deleteAlertDataFromDB(Context context, int date) {
        // The int key is passed on as its decimal text, so 20 becomes "20".
        return getAlertDB(context).deleteAlertData(date + "");
    }

    public static boolean deleteSingleAlertDataFromDB(Context context, int date, int state) {
        // Same key conversion as above, with the state passed along unchanged.
        return getAlertDB(context).deleteSingleAlertData(date + "", state);
    }


}
