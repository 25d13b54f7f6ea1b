/*
 * Talks to the forum web service over HTTP with the Apache client. Each static method builds its
 * own DefaultHttpClient with 30-second connect and read timeouts, URL-encodes its arguments into
 * the query string, sends one GET or POST and reads the reply. The four read methods return the
 * first line of the response body as it is, and the two post methods turn that line into "true" or
 * "false". No state is shared between calls. An IOException is turned into the
 * CONNECTION_TIME_OUT_MSG text, so callers must compare the result with that message to tell a
 * failure from a reply.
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

public class AgriForumApi {

    /**
     * GETs ForumCategory with only USER_NAME and returns the reply's first line, or the timeout
     * message on an I/O failure.
     */
    public static String getCategoryList(String userId) {
        HttpParams httpParameters = new BasicHttpParams();
        // Both timeouts are in milliseconds: 30 * 1000 gives 30 seconds to connect and 30 seconds
        // of socket silence while reading.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        // A new client on every call means no connections or cookies carry over between requests.
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {
            // The capacity 1 is only a starting size; methods that add two or five pairs still
            // work because the list grows.
            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            // Pairs are joined with & in the order they were added and form-encoded as UTF-8, so a
            // user name "a b" becomes USER_NAME=a+b.
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/forumapi/api/ForumCategory?" + paramString;
            HttpGet httpGet = new HttpGet(webUrl);
            HttpResponse httpResponse = httpclient
                    .execute(httpGet);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            // Only the first line of the body is read and the rest is ignored; an empty body gives
            // null, which is returned unchanged.
            return bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            // The failure text is returned in the same String slot as reply data, so only its
            // content tells a caller that the request failed.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Same request pattern as getCategoryList, sending USER_NAME and then CAT_ID to
     * ForumQuestionsAgri; the full URL is also printed to standard output.
     */
    public static String getQuestionsList(String userId, String catId) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {
            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            qparams.add(new BasicNameValuePair("CAT_ID", catId));
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/forumapi/api/ForumQuestionsAgri?" + paramString;
            System.out.println("http://api.example/forumapi/api/ForumQuestionsAgri?" + paramString);
            HttpGet httpGet = new HttpGet(webUrl);
            HttpResponse httpResponse = httpclient
                    .execute(httpGet);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            return bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Same request pattern, sending USER_NAME and crop to FarmerDiaryCropCalender and printing the
     * URL.
     */
    public static String getFarmerDiaryCropCalender(String userId,String crop) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {
            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            qparams.add(new BasicNameValuePair("crop", crop));
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/FORUMAPI/api/FarmerDiaryCropCalender?" + paramString;
            HttpGet httpGet = new HttpGet(webUrl);
            System.out.println("http://api.example/FORUMAPI/api/FarmerDiaryCropCalender?" + paramString);

            HttpResponse httpResponse = httpclient
                    .execute(httpGet);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            return bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Same request pattern, sending USER_NAME and QUESTION_ID to ForumAnswersAgri.
     */
    public static String getAnswerList(String userId, String questionId) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {
            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            qparams.add(new BasicNameValuePair("QUESTION_ID", questionId));
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/forumapi/api/ForumAnswersAgri?" + paramString;
            HttpGet httpGet = new HttpGet(webUrl);
            System.out.println("Get Questions posted: http://api.example/forumapi/api/ForumAnswersAgri?" + paramString);
            HttpResponse httpResponse = httpclient
                    .execute(httpGet);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            return bufferedReader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Posts a question: every text field travels in the query string, and the optional file
     * travels as the raw request body. The possible results are "true", "false" and the timeout
     * message.
     */
    public static String postQuestion(String userId, String catId, String questionText, String questionType, File file) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {

            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            qparams.add(new BasicNameValuePair("CAT_ID", catId));
            qparams.add(new BasicNameValuePair("QUESTION_TEXT", questionText));
            qparams.add(new BasicNameValuePair("QUESTION_TYPE", questionType));
            // Without a file, FILE_NAME is sent empty and the POST has no body; with a file, only
            // its name, not its path, is sent.
            qparams.add(new BasicNameValuePair("FILE_NAME", (file==null? "" :file.getName())));
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/forumapi/PostQueryAgri.ashx?" + paramString;
            HttpPost httpPost = new HttpPost(webUrl);
            System.out.println("http://api.example/forumapi/PostQueryAgri.ashx?" + paramString);
            if(file != null) {
                // A length of -1 marks the size as unknown, which is why chunked transfer is
                // switched on below; the file stream is read while the request is being sent.
                InputStreamEntity reqEntity = new InputStreamEntity(
                        new FileInputStream(file), -1);
                reqEntity.setContentType("binary/octet-stream");
                reqEntity.setChunked(true); // Send in multiple parts if needed
                httpPost.setEntity(reqEntity);
            }

            HttpResponse httpResponse = httpclient
                    .execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            // The reply counts as success only when its first line is "1", compared ignoring case;
            // any other line gives "false". A missing line throws NullPointerException, which the
            // generic catch below turns into the timeout message.
            return  bufferedReader.readLine().equalsIgnoreCase("1") ? "true" : "false";

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }catch (Exception e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Posts an answer the same way as postQuestion, with QUESTION_ID and ANSWER in place of the
     * question text and type, and with the same three possible results.
     */
    public static String postAnswer(String userId, String catId, String questionId, String answer, File file) {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30 * 1000);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        httpclient.setParams(httpParameters);
        try {

            List<NameValuePair> qparams = new ArrayList<NameValuePair>(
                    1);
            qparams.add(new BasicNameValuePair("USER_NAME", userId));
            qparams.add(new BasicNameValuePair("CAT_ID", catId));
            qparams.add(new BasicNameValuePair("QUESTION_ID", questionId));
            qparams.add(new BasicNameValuePair("ANSWER", answer));
            // As in postQuestion, a null file sends an empty FILE_NAME and a POST with no body.
            qparams.add(new BasicNameValuePair("FILE_NAME", (file==null? "" :file.getName())));
            String paramString = URLEncodedUtils.format(qparams, "UTF-8");

            String webUrl = "http://api.example/forumapi/PostAnswerAgri.ashx?" + paramString;
            HttpPost httpPost = new HttpPost(webUrl);
            if(file != null) {
                InputStreamEntity reqEntity = new InputStreamEntity(
                        new FileInputStream(file), -1);
                reqEntity.setContentType("binary/octet-stream");
                reqEntity.setChunked(true); // Send in multiple parts if needed
                httpPost.setEntity(reqEntity);
            }

            HttpResponse httpResponse = httpclient
                    .execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(
                            httpResponse.getEntity()
                                    .getContent()));

            return  bufferedReader.readLine().equalsIgnoreCase("1") ? "true" : "false";

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }catch (Exception e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

}
