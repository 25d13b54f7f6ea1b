/*
 * A static facade over AlertDB: each method gets an AlertDB through getAlertDB, using the caller's
 * Context, and passes the call straight through, returning the database result unchanged. Callers
 * hold no database object themselves.
 */
package com.selmeria.skyagriweatherindia.business;

import android.content.Context;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.db.AlertDB;

import java.util.ArrayList;

public class AlertManager {

    static private AlertDB alertDB = null;

    static private AlertDB getAlertDB(Context context) {
        if (alertDB == null) {
            return new AlertDB(context);
        }
        return alertDB;
    }

    public static long getLastInsertId(Context context) {

        return getAlertDB(context).getLastInsertIdOfAlert();
    }

    /**
     * The type code and message are handed over as they are; the boolean comes from AlertDB.
     */
    public static boolean insertAlertData(Context context, int type, String msg) {
        return getAlertDB(context).insertAlertData(type, msg);
    }

    public static boolean deleteAlertByIdFromDB(Context context, int alertId) {
        return getAlertDB(context).deleteAlertByIdFromDB(alertId);
    }

    public static ArrayList<Alert> getAlertData(Context context) {
        return getAlertDB(context).getAlertData();
    }

    /**
     * Returns only the alerts whose identifier matches alertIdentifier, as chosen inside AlertDB.
     */
    public static ArrayList<Alert> getAlertData(Context context, int alertIdentifier) {
        return getAlertDB(context).getAlertData(alertIdentifier);
    }

    public static boolean deleteAllAlertDataFromDB(Context context) {
        return getAlertDB(context).deleteAllAlertDataFromDB();
    }

    /**
     * The int identifier becomes its decimal text before reaching AlertDB, for example 7 becomes
     * "7".
     */
    public static boolean deleteAlertDataFromDB(Context context, int alertIdentifier) {
        return getAlertDB(context).deleteAlertData(alertIdentifier + "");
    }

    public static boolean deleteSingleAlertDataFromDB(Context context, int alertIdentifier, int alertId) {
        // Same key conversion as above, with the alert id passed along unchanged.
        return getAlertDB(context).deleteSingleAlertData(alertIdentifier + "", alertId);
    }


}
