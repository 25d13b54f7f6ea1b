package com.selmeria.skyagriweatherindia.utills;

/**
 * Shared constants. Screens tell API results apart from messageDetails texts by string equality,
 * so every text here is distinct.
 */
public class Constants {

    /**
     * Texts the API layer returns in place of a server answer, shown to the user in alerts and
     * toasts.
     */
    public enum messageDetails {
        NO_INTERNET("No internet connection. Please check your network and try again."),
        CONNECTION_TIME_OUT_MSG("Connection timed out. Please try again later."),
        USER_AUTHENTICATED("User authenticated successfully."),
        ERROR("Error! Please check the details and try again."),
        PASSWORD_SENT("Your password has been sent to your mobile number by SMS."),
        MORE_THANK_THREE_SMS("You have asked for your password more than three times. Please try again later."),
        EXCEPTION("Something went wrong. Please try again."),
        QUERY_POST_FAIL("Your query could not be posted. Please try again."),
        QUERY_POST_SUCCESS("Your query has been posted."),
        ANS_POST_FAIL("Your answer could not be posted. Please try again."),
        ANS_POST_SUCCESS("Your answer has been posted.");

        private final String message;

        messageDetails(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Drawer entries. The ordinal of each value is its group position in MainActivity's drawer,
     * so the order must match the drawer's. LOG_EVENT is not a drawer entry and comes last.
     */
    public enum Menus {
        HOME, FARMER_SUMMARY, LIVE_WEATHER, FORECAST, ALERT, ADVISORY, AGRIFORUM, ASK_AN_EXPERT, LANGUAGE, LOG_OUT, LOG_EVENT
    }

    /**
     * Requests of the sign-up screen: the location lists and the registration itself.
     */
    public enum Signup_Mode {
        STATE, DISTRICT, TALUKA, STATION, REGISTER
    }

    /**
     * Requests of the crop calendar screen.
     */
    public enum CropCalenderAPIMode {
        EVENT_LIST, DELETE_EVENT, SUBEVENT_LIST, EVENT_FETCH, EVENT_UPDATE, SOWING_DATE_UPDATE, CROP_ADVISORY, LOG_EVENT
    }

    /**
     * Query parameter names for the user's credentials.
     */
    public enum userCredentials {
        USER_NAME("USER_NAME"),
        PASSWORD("PASSWORD"),
        FIREBASE_ID("FIREBASE_ID");

        private final String name;

        userCredentials(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Table and column names of the Alert table that DatabaseHandler creates.
     */
    public enum AlertTable {
        TABLE_NAME("Alert"),
        ALERT_ID("Alert_ID"),
        ALERT_DATE("Alert_Date"),
        ALERT_IDENTIFIER("Alert_Identifier"),
        MESSAGE_EN("Message_en");

        private final String name;

        AlertTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
