/*
 * Fetches a farmer's profile details in a chosen language and returns the whole reply body as
 * text. Unlike the other API classes, it reads every line of the reply, not just the first.
 */
package com.selmeria.skyagriweatherindia.api;

import com.selmeria.skyagriweatherindia.utills.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ProfileApi {
    /**
     * The query is built by plain string concatenation rather than URLEncodedUtils, so user_name
     * and language must already be URL-safe. A space or another illegal character makes HttpGet
     * throw IllegalArgumentException, which leaves this method because only IOException is caught.
     */
    public static String getFarmerProfileData(String user_name, String language) {
        String result;
        try {
            System.out.println("ProfileApi http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryFarmerDetails?"
                    + Constants.userCredentials.USER_NAME.getName() + "=" + user_name + "&language=" + language);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryFarmerDetails?"
                    + Constants.userCredentials.USER_NAME.getName() + "=" + user_name + "&language=" + language);
            result = "";
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            httpClient.setParams(httpParameters);
            StringBuilder builder = new StringBuilder();
            HttpResponse response = httpClient.execute(httpGet);
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String line = null;
            // Each line gets a "\n" appended, so a two-line body of "a" and "b" returns "a\nb\n",
            // and an empty body returns "".
            while ((line = buffReader.readLine()) != null){
                builder.append(line + "\n");
            }

            result = builder.toString();
            return result;
        } catch (IOException e) {
            // Any IOException, whether a timeout or another network error, replaces the result
            // with the time-out message.
            result = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return result;
    }

}
