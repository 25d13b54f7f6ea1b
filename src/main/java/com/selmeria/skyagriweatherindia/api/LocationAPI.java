/*
 * Fetches the sign-up location lists (states, then districts, talukas and stations under a chosen
 * parent) from one HTTP endpoint. Each public method names a server method and, except for states,
 * the parent's query parameter. getLocations then builds the URL, runs a GET with 30-second
 * connect and read timeouts, and returns the body's first line as raw text. A failed request
 * returns the CONNECTION_TIME_OUT_MSG text instead, so callers compare the result with that
 * message before parsing it.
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

/**
 * Location lists for the signup cascade. Each answer is a JSON array of id/name pairs, the name
 * key differing per level (statename, DistrictName, SubDistrictName, StationName).
 */
public class LocationAPI {

    public static String getStatesList() {
        // The 0 is never sent, because a null parameter name skips the query string.
        return getLocations("GetStates", null, 0);
    }

    public static String getDistrictsList(int stateId) {
        return getLocations("GetDistricts", "stateId", stateId);
    }

    public static String getTalukasList(int districtId) {
        return getLocations("GetTalukas", "districtId", districtId);
    }

    public static String getStationList(int talukaId) {
        return getLocations("GetStations", "talukaId", talukaId);
    }

    // parentName null sends no query, for the top level.
    private static String getLocations(String method, String parentName, int parentId) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            // For getDistrictsList(5) the URL ends in GetDistricts?stateId=5.
            String url = "http://api.farmdiary.example/USAIDAPI/api/" + method;
            if (parentName != null) {
                List<NameValuePair> params = new ArrayList<NameValuePair>(1);
                params.add(new BasicNameValuePair(parentName, String.valueOf(parentId)));
                url = url + "?" + URLEncodedUtils.format(params, "UTF-8");
            }
            System.out.println(url);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            // Only the first line of the body is kept; an empty body gives null.
            response = in.readLine();
        } catch (IOException e) {
            // Any IOException, not only a timeout, yields this text.
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }
}
