/*
 * Calls two farmer diary endpoints with HTTP GET and returns the first line of each answer as raw
 * text. Both public methods build a list of name/value pairs, with the user name and password keys
 * taken from Constants, and pass it to get(). get() URL-encodes the pairs into the query and waits
 * at most 30 seconds to connect and 30 seconds for each read. It turns any IOException into the
 * connection time-out message text.
 */
package com.selmeria.skyagriweatherindia.api;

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

public class AlertApi {

    /**
     * The farmer's advisories in force, as a JSON array with Mobile, advisory, start_from and
     * expire_on keys.
     */
    public static String getAlertAndAdvisory(String farmerId, String date, String lang) {
        // farmerId goes under the same user name key as the sign-in credentials; date and language
        // are sent as given.
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), farmerId));
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("language", lang));
        return get("FarmerDiaryAlertAndAdvisory", params);
    }

    /**
     * The farmer's crop stages, as a JSON array with Stage, DateRange and Color keys.
     */
    public static String getAlertCalendar(String username, String password) {
        List<NameValuePair> params = new ArrayList<NameValuePair>(1);
        params.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), username));
        params.add(new BasicNameValuePair(Constants.userCredentials.PASSWORD.getName(), password));
        return get("FarmerDiaryAlertCalendar", params);
    }

    /**
     * Only the first line of the body is read, so a multi-line answer is cut at its first line
     * break; an empty body makes readLine return null.
     */
    private static String get(String method, List<NameValuePair> params) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            // Names and values are form-encoded as UTF-8; a space, for example, becomes +.
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/" + method + "?" + paramString);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/" + method + "?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            response = in.readLine();
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }
}
