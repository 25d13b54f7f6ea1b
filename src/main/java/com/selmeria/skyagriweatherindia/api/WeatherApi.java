/*
 * Fetches weather data as raw text from a remote HTTP forecast service through two static methods
 * that keep no state between calls. getLiveWeatherData builds an hourly-forecast query from a
 * station id, a date range and a source choice, then sends it with Apache HttpClient.
 * getForecastData requests a fifteen-day forecast for one id over HttpURLConnection. Both return
 * the response body as a String, and both return the shared connection-timeout message instead of
 * throwing when an IOException occurs.
 */
package com.selmeria.skyagriweatherindia.api;

import com.selmeria.skyagriweatherindia.utills.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class WeatherApi {

    /**
     * istable must be non-null, and in the else branch source must be too. istable is compared to
     * "false" ignoring case, so "FALSE" takes the first branch and any other value, even "", takes
     * the second.
     */
    public static String getLiveWeatherData(String stnid, String datefrom, String todate, String source, String istable) {
        String url;

        // In this branch the source argument is ignored, and the fixed value SWIMS is always sent.
        if (istable.equalsIgnoreCase("false")) {
            url = "http://projects.forecast-service.example/AgriAPI/api/HourlyForecast?staionid=" + stnid + "&datefrom=" + datefrom + "&todate=" + todate + "&qc=-1" + "&source=" + "SWIMS";

        } else {
            source = source.trim() == null ? "CROPSENSOR" : source;
            // A source that is blank after trimming becomes CROPSENSOR. Any other source is sent
            // as given, untrimmed: "  " sends CROPSENSOR, while "ABC " sends "ABC ".
            url = "http://projects.forecast-service.example/AgriAPI/api/HourlyForecast?staionid=" + stnid + "&datefrom=" + datefrom + "&todate=" + todate + "&qc=-1" + "&source=" + (source.trim().equalsIgnoreCase("") ? "CROPSENSOR" : source);
        }

        System.out.println("Weather Data URL: " + url);

        HttpGet httpGet = new HttpGet(url);
        BasicHttpParams httpParameters = new BasicHttpParams();
        // A connect or read that takes longer than 30000 ms (30 s) raises an IOException, and the
        // catch below turns it into the timeout message.
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        //Set the default socket timeout (SO_TIMEOUT)
        //in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setParams(httpParameters);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            InputStream inputStream = httpResponse.getEntity().getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String bufferedStrChunk = null;
            // Each line gets a "\n" appended, so a non-empty result always ends with a newline and
            // an empty body yields "".
            while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                stringBuilder.append(bufferedStrChunk + "\n");
            }
            return stringBuilder.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }


    }

    /**
     * tid is appended to the query as given. Unlike getLiveWeatherData, the lines are joined with
     * no separator.
     */
    public static String getForecastData(String tid) {
        StringBuffer response = new StringBuffer("");
        try {
            URL url = new URL("https://www.forecast-service.example/media/fifteendayforecast.php?tid=" + tid);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The User-Agent header is sent with an empty value.
            connection.setRequestProperty("User-Agent", "");
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // For HTTP status 400 or above this call throws an IOException, so error bodies are
            // never returned; the catch returns the timeout message instead.
            InputStream is = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are joined directly, so a body of "a" then "b" becomes "ab".
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
            String result = response.toString();
            System.out.println("Weather getForecastData1: " + url);
            System.out.println("Weather result: " + result);
            return result;
        } catch (IOException ex) {
            ex.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }


    }

}
