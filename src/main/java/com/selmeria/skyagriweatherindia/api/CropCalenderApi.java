/*
 * Wraps the farmer diary web service for crop calendar data: listing the events of a crop and the
 * sub-events of an event type, adding, fetching and deleting a farmer's diary entries, changing
 * the sowing date, and reading advisories and a farmer summary. Each static method builds its own
 * Apache HttpClient with 30-second connect and read timeouts, URL-encodes its arguments into a
 * query string, sends one request and returns only the first line of the reply, leaving any
 * parsing to the caller. No state is shared between calls, so they can be made in any order. Each
 * call blocks until the server answers or a timeout fires, so it belongs on a background thread.
 */
package com.selmeria.skyagriweatherindia.api;

import com.selmeria.skyagriweatherindia.utills.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CropCalenderApi {
    private static final String FIREBASE="Firebase_Id";

    /**
     * Asks for the events of one crop, sent as the CROP query parameter. Returns the first reply
     * line unchanged, which is null when the body is empty. Any IOException gives the connection
     * time-out message instead, and that covers refused connections and unknown hosts as well as
     * real timeouts.
     */
    public static String cropEventList(String crop) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        // Both limits are in milliseconds. The first waits up to 30 seconds for the connection;
        // the second waits up to 30 seconds between bytes of the reply, so a slow but steady reply
        // can take longer than 30 seconds in total.
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("CROP", crop));
            // format encodes the pairs as form data in UTF-8, so a crop named "Green Gram" goes
            // out as CROP=Green+Gram.
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEvent?" + paramString);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEvent?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            // Only the first line is read, so a reply spread over several lines is cut at the
            // first line break.
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Asks for the sub-events of one event type, sent as event_type. The result and the failure
     * handling are the same as in cropEventList.
     */
    public static String cropSubEventList(String event_type) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("event_type", event_type));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEventMaster?" + paramString);

            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEventMaster?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Posts one diary entry: the text fields go in the query string and the optional file becomes
     * the request body. Returns "Success" when the first reply line is 1 and "Failed" for any
     * other line. A null line gives the EXCEPTION message. An IOException gives the time-out
     * message, and that includes FileNotFoundException when the file cannot be opened.
     */
    public static String cropEventUpdate(String mobile,
                                         String crop,
                                         String event_type,
                                         String event_details,
                                         String event_date,
                                         String sub_event,
                                         File file) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);
        FileInputStream fstrm;

        try {
            // The capacity of 1 is only a starting size; the list grows to hold all seven pairs.
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("mobile", mobile));
            params.add(new BasicNameValuePair("crop", crop));
            params.add(new BasicNameValuePair("event_type", event_type));
            params.add(new BasicNameValuePair("event_details", event_details));
            params.add(new BasicNameValuePair("event_date", event_date));
            // A null sub-event or file still sends its parameter, as an empty value, so the server
            // receives all seven names on every call.
            params.add(new BasicNameValuePair("sub_event_type", sub_event==null?"":sub_event));
            params.add(new BasicNameValuePair("FILE_NAME", file==null?"":file.getName()));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("File name: http://api.farmdiary.example/usaidapi/FarmerDiary_Input.ashx?" + paramString);
            HttpPost httpPost = new HttpPost("http://api.farmdiary.example/usaidapi/FarmerDiary_Input.ashx?" + paramString);
            if(file!=null) {
                fstrm = new FileInputStream(file);
                // A length of -1 marks the size as unknown, so the entity is sent chunked and the
                // file is streamed from disk. Without a file the POST goes out with no body.
                InputStreamEntity reqEntity = new InputStreamEntity(fstrm, -1);
                reqEntity.setContentType("binary/octet-stream");
                reqEntity.setChunked(true);
                httpPost.setEntity(reqEntity);
            }
            HttpResponse resp = httpClient.execute(httpPost);
            BufferedReader in = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            String line = in.readLine();
            response = line;
            // A reply of "1" gives "Success"; "0", "ok" or any other text gives "Failed".
            return response.equalsIgnoreCase("1")? "Success" : "Failed";
        } catch(NullPointerException e){
            // an empty response body leaves the line null
            System.out.println(response);
            return Constants.messageDetails.EXCEPTION.getMessage();
        }  catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Deletes one diary entry, sending user_name as Mobile and gid as GID. Returns the first reply
     * line unchanged, or the time-out message on IOException.
     */
    public static String cropEventDelete(String user_name, String gid) {

        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("Mobile", user_name));
            params.add(new BasicNameValuePair("GID", gid));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_DeleteFarmer_Inputs?" + paramString);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_DeleteFarmer_Inputs?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Fetches a farmer's diary entries, sending user_name under the lowercase key mobile. The raw
     * first reply line is returned, or null for an empty body.
     */
    public static String cropEventFetch(String user_name) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("mobile", user_name));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryInputDetails?" + paramString);

            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryInputDetails?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends the new sowing date as date, passed through exactly as given, so the caller must use
     * the format the server expects. The raw first reply line is returned.
     */
    public static String cropSowingDateUpdate(String user_name, String sowingDate) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("user_name", user_name));
            params.add(new BasicNameValuePair("date", sowingDate));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEditSowingDate?" + paramString);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiaryEditSowingDate?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Asks for the user's advisories, sending user_name under the key USER_NAME in capitals,
     * unlike the lowercase keys used elsewhere here. The server matches these names exactly.
     */
    public static String cropAdvisory(String user_name) {

        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("USER_NAME", user_name));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_Advisory?" + paramString);

            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_Advisory?" + paramString);

            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader(
                    (new InputStreamReader(resp.getEntity().getContent())));

            String line = in.readLine();
            response = line;

        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Asks for the farmer summary in a given language. With user_name "u1" and language "hi", the
     * query is user_name=u1&language=hi.
     */
    public static String getFarmerSummary(String user_name, String language) {
        String response = "";
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters,  30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);

        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            params.add(new BasicNameValuePair("user_name", user_name));
            params.add(new BasicNameValuePair("language", language));
            String paramString = URLEncodedUtils.format(params, "UTF-8");
            System.out.println("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_FarmerSummary?" + paramString);
            HttpGet httpGet = new HttpGet("http://api.farmdiary.example/USAIDAPI/api/FarmerDiary_FarmerSummary?" + paramString);
            HttpResponse resp = httpClient.execute(httpGet);
            BufferedReader in = new BufferedReader((new InputStreamReader(resp.getEntity().getContent())));
            String line = in.readLine();
            response = line;
        } catch (IOException e) {
            response = Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
            e.printStackTrace();
        }
        return response;
    }
}
