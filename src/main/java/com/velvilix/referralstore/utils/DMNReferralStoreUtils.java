package com.velvilix.referralstore.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.velvilix.referralstore.entities.DMNReferralStoreEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class includes Utility Functions used in Referral Store SDK 
 * 
 */
@SuppressLint("NewApi")
public class DMNReferralStoreUtils {

    /**
     * This is filled once from the first Activity passed in and reused for every later call, even
     * when a different Activity is supplied.
     */
    private static File cacheDir = null;
    
    /**
     * Taken from the entity on each request; the disney_id parameter is added when it is set.
     */
    private static String disneyUserId = null;
    
    /**
     * These static fields hold the URL and response text of the most recent request; the worker
     * thread writes them without synchronisation.
     */
    public static String GCSURL = null;
    
    public static String GCSResponse = null;
    
    public static String urlErrorMessage = null;
    
    /**
     * This method is used to get cached directory on the Device
     * 
     * @param c
     * @return
     */
    private static File getCacheDirectory(Activity c) {

        if (cacheDir == null) {
            cacheDir = c.getCacheDir();
        }

        return cacheDir;
    }
    
    
    /**
     * This method is used to check Network Connection either WiFi on Mobile
     * 
     * @param ctx
     * @return
     */
    public static boolean checkNetworkConnection(Context ctx) {
        
        boolean isNetAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The loop does not stop early, so any connected network of type WIFI or MOBILE is enough
        // to return true.
        NetworkInfo netInfo[] = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if ("WIFI".equalsIgnoreCase(ni.getTypeName()))
                if (ni.isConnected())
                    isNetAvailable = true;
            if ("MOBILE".equalsIgnoreCase(ni.getTypeName()))
                if (ni.isConnected())
                    isNetAvailable = true;
        }
        
        return isNetAvailable;
    }
    
    
    /**
     * This method is used to send log messages to DDMS window
     * 
     * @param className
     * @param s
     * @param enableDebugLog
     */
    public static void logd(String className, String s,boolean enableDebugLog){
        if(enableDebugLog){
            Log.d(className, s);
        }
    }
    
    /**
     * This method is used for making Http / Https call
     * 
     * @param activity
     * @param column
     * @param callBack
     */
    public static void getConfigGCSJSON(final Activity activity,final DMNReferralStoreEntity column,final HttpCallback callBack) {
        
        //Disable connection reuse on old API levels
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            // This sets a process-wide system property, so the change affects every HTTP
            // connection in the app, not just this request.
            System.setProperty("http.keepAlive", Boolean.FALSE.toString().toLowerCase());
        }
        // This runs before the request is built, so the GET below may be answered from the
        // response cache.
        enableHttpResponseCache(activity);
        
        //Add parameters to URL using GCS Column
        final StringBuffer requestUrl = new StringBuffer(column.getGcsUrl());
        // The StringBuffer above has already called column.getGcsUrl(), so this check happens
        // after column has been used.
        if(column != null){
            // String values are URL-encoded; a null value is still sent as the text "null".
            requestUrl.append("?referralstore_version="+"01.01.00");
            requestUrl.append("&device_id=");
            requestUrl.append("&product_id=").append(Uri.encode(column.getAppId()));
            requestUrl.append("&view_height=").append(column.getHeight());
            requestUrl.append("&view_width=").append(column.getWidth());
            
            disneyUserId = column.getDisneyId();
            if(disneyUserId != null){
                requestUrl.append("&disney_id=").append(Uri.encode(disneyUserId));
            }
            
            requestUrl.append("&locale=").append(Uri.encode(column.getLanguage()));
            requestUrl.append("&location=").append(Uri.encode(column.getLocation()));
            requestUrl.append("&device_pixel_ratio=").append(Uri.encode(column.getPixelDensity()));
        }
        
        //Create Thread to make HttpCall use HttpURLConnection 
        Thread queryGCSThread = new Thread() {

            // Both callbacks are invoked on this background thread, so a listener has to switch
            // threads itself before touching views.
            public void run() {
                HttpURLConnection httpcon = null;
                InputStreamReader is = null;
                BufferedReader rd = null;
                try {
                    URL url = new URL(requestUrl.toString());
                    
                    GCSURL = requestUrl.toString();
                    
					//Initialize connection object
                    httpcon = (HttpURLConnection) url.openConnection();

                    //Set Request parameters and Header information
                    httpcon.setRequestProperty("Accept", "*/*");
                    httpcon.setRequestMethod("GET");
                    httpcon.setDoInput(true);
                    httpcon.setRequestProperty("Authorization", "FD YOUR_API_KEY:YOUR_API_SECRET");

					// Connect with HTTP servers
                    httpcon.connect();

                    is = new InputStreamReader(httpcon.getInputStream());
                    rd = new BufferedReader(is);

                    //Read Response from the InputStream
                    String line = "";
                    StringBuilder resultResponse = new StringBuilder();
                    
                    while ((line = rd.readLine()) != null) {
                        // Each line is given a trailing newline, so a non-empty body always ends
                        // with '\n' and a two-line body arrives as "a\nb\n".
                        resultResponse.append(line + '\n');
                    }
                    
					//Send Response string to Listener
                    String message = resultResponse.toString();
                    
                    // An empty body is reported as a failure, so the listener never gets onSuccess
                    // with an empty string.
                    if ((message == null) || message.isEmpty()) {
                        GCSResponse = "GCS response result is empty";
                        callBack.onFailure("GCS response result is empty");
                    } else {
                        GCSResponse = message;
                        callBack.onSuccess(message);
                    }
                    
                } catch (MalformedURLException e) {
                    GCSResponse = e.getMessage();
                    callBack.onFailure(e.getMessage());
                    
                } catch (IOException e) {
                    GCSResponse = e.getMessage();
                    callBack.onFailure(e.getMessage());
                    
                } catch (Exception e) {
                    GCSResponse = e.getMessage();
                    callBack.onFailure(e.getMessage());
                    
                } finally {

                    // If closing fails, onFailure can be called after onSuccess or after an
                    // earlier onFailure, so a listener may be notified twice.
                    try {
                        if (rd != null) {
                            rd.close();
                        }
                        
                        if (is != null){
                            is.close();
                        }
                        
                        if (httpcon != null){
                            httpcon.disconnect();
                        }
                        
                    } catch (IOException e) {
                        GCSResponse = e.getMessage();
                        callBack.onFailure(e.getMessage());
                        
                    }
                }
            }
        };
        
        //Start the Thread Query GCS
        queryGCSThread.start();
    }
    
    @SuppressLint("NewApi")
    private static void enableHttpResponseCache(Activity c) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MB cache kept in the "http" folder under the
        // cache directory.
        long httpCacheSize = 10 * 1024 * 1024;

        try {
            File httpCacheDir = new File(getCacheDirectory(c), "http");
            // The class is looked up by reflection so that calling this on a platform without
            // HttpResponseCache causes no error; every exception is ignored and the request simply
            // goes ahead uncached.
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception httpResponseCacheNotAvailable) {
        }
    }

}
