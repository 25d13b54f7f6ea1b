/*
 * Sends a farm's name, position and activity to the server's event-log path in one blocking GET
 * and maps the reply to a shared status message. It works the same way as EventLogApi but uses the
 * longer parameter names farmName, latitude and longitude.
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

public class FarmGpsInfoApi {
    /**
     * Values are URL-encoded in UTF-8, so a farmName of "North Field" goes out as
     * farmName=North+Field. A first reply line of TRUE, in any case, gives USER_AUTHENTICATED's
     * message; anything else, including an empty body, gives ERROR's. An IOException gives the
     * time-out message.
     */
    public static String sendGpsInfo(String farmName, String latitude, String longitude, String activity) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters,  30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("farmName", farmName));
            params.add(new BasicNameValuePair("latitude", latitude));
            params.add(new BasicNameValuePair("longitude", longitude));
            params.add(new BasicNameValuePair("activity", activity));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/LogEvent?" + paramString);
            HttpResponse r = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(r.getEntity().getContent())));
            String line = in.readLine();
            return "TRUE".equalsIgnoreCase(line) ? Constants.messageDetails.USER_AUTHENTICATED.getMessage() : Constants.messageDetails.ERROR.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }
}
