/*
 * Talks to the server's account endpoints: logging in, registering a farmer, and requesting a
 * password for a user name. Login reads a stored ID from the app's default SharedPreferences
 * through getPersistedData and sends it with the credentials. That value must be saved before
 * login for the server to receive it; otherwise an empty string is sent. Each call builds its own
 * HTTP client with 30-second connect and read timeouts, blocks until the reply arrives or a
 * timeout fires, reads only the first line of the reply, and turns any IOException into the shared
 * time-out message.
 */
package com.selmeria.skyagriweatherindia.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selmeria.skyagriweatherindia.utills.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UserAuthenticationApi {
    /**
     * Key under which getPersistedData looks up the stored ID in the default SharedPreferences.
     */
    private static final String FIREBASE="Firebase_Id";

    /**
     * Sends the user name, password and stored ID as query parameters whose names come from
     * Constants.userCredentials. Returns USER_AUTHENTICATED's message when the first reply line is
     * TRUE in any case. Any other line, or an empty body, gives ERROR's message, and an
     * IOException gives the time-out message.
     */
    public static String userAuthentication(String user_name, String password, Context context) {
        // With nothing stored under FIREBASE this is "", and the parameter is still sent, as an
        // empty value.
        String persistedData = getPersistedData(context);
        String responceCode;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            httpClient.setParams(httpParameters);

            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName() , user_name));
            params.add(new BasicNameValuePair(Constants.userCredentials.PASSWORD.getName() , password));
            params.add(new BasicNameValuePair(Constants.userCredentials.FIREBASE_ID.getName() , persistedData));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            // Only the path is printed, without the query string, so the password does not reach
            // standard output.
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/AuthenticateAgri");
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/AuthenticateAgri?"+paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader(
                    (new InputStreamReader(resp.getEntity().getContent())));

            String line = in.readLine();
            responceCode = ("TRUE".equalsIgnoreCase(line))? Constants.messageDetails.USER_AUTHENTICATED.getMessage() : Constants.messageDetails.ERROR.getMessage();
        } catch (IOException e) {
            responceCode = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return responceCode;
    }

    /**
     * Sends the nine registration fields as query parameters of the same names. Returns the
     * server's first reply line unchanged, or null for an empty body, so callers interpret the
     * reply code themselves. An IOException gives the time-out message.
     */
    public static String userRegisteration(String mobile, String name, String fname, String state, String district,
                                           String tehsil, String station, String village, String occupation) {
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            httpClient.setParams(httpParameters);
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("name", name));
            params.add(new BasicNameValuePair("fname", fname));
            params.add(new BasicNameValuePair("state", state));
            params.add(new BasicNameValuePair("district", district));
            params.add(new BasicNameValuePair("tehsil", tehsil));
            params.add(new BasicNameValuePair("station", station));
            params.add(new BasicNameValuePair("village", village));
            params.add(new BasicNameValuePair("occupation", occupation));
            String paramString = URLEncodedUtils.format(params, "UTF-8");

            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/AddFarmerAgri?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader(
                    (new InputStreamReader(resp.getEntity().getContent())));

            String line = in.readLine();
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }

    }



    /**
     * Sends the user name under the userCredentials USER_NAME key and maps the first reply line.
     * "1" gives PASSWORD_SENT's message and "2" gives MORE_THANK_THREE_SMS's message. Anything
     * else, including null from an empty body, gives ERROR's message.
     */
    public static String forgotPassword(String user_name, Context context) {
        String response;
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);
        try {

            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), user_name));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/usaidapi/api/SendPasswordAgri?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader(
                    (new InputStreamReader(resp.getEntity().getContent())));

            String line = in.readLine();

            response = line;
            System.out.println("UserAuthenticationApi " + response);
            return "1".equalsIgnoreCase(response)? Constants.messageDetails.PASSWORD_SENT.getMessage() :
                   "2".equalsIgnoreCase(response)?  Constants.messageDetails.MORE_THANK_THREE_SMS.getMessage() : Constants.messageDetails.ERROR.getMessage();
        } catch (IOException e) {
            // Control falls through to the final return, so the time-out message is the result for
            // any IOException.
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Returns the string saved under FIREBASE in the app's default SharedPreferences, or "" when
     * nothing is saved there.
     */
    private static String getPersistedData(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        return preferences.getString(FIREBASE, "");

    }

}
