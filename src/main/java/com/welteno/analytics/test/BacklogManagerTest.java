/*
 * Instrumentation tests for the static BacklogManager methods. They check that the backlog file is
 * named after the current Unix timestamp, and that a JSON array written to the backlog reads back
 * with the same length and values.
 */
package com.welteno.analytics.test;

import android.content.Context;
import android.test.AndroidTestCase;

import com.welteno.analytics.DMOAnalytics;
import com.welteno.mocha.support.BacklogManager;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unit test for BacklogManager
 *
 */
public class BacklogManagerTest extends AndroidTestCase {
    
    /**
     * Returns the shared manager. If sharedAnalyticsManager throws, a new one is built with the
     * test key and secret.
     */
    private DMOAnalytics startAnalytics(){
        DMOAnalytics analytics = null;
        try{
            analytics = DMOAnalytics.sharedAnalyticsManager();
        } catch(Exception e) {
            Context c = getContext();
    		String testKey = "YOUR_TEST_KEY";
    		String testSecret = "YOUR_TEST_SECRET";

            analytics = new DMOAnalytics(c, testKey, testSecret);
        } 
        
        return analytics;
    }

    // the backlog file is named after the current unix timestamp
    public void testGetBacklogFile() throws Throwable {
        Context c = getContext();
        // Taken before the call, so if the second changes during the call this value gives the
        // other accepted name.
        long before = BacklogManager.getUnixTimeStamp();
        
        File returnedFile = BacklogManager.getBacklogFile(c);
        
        String fileNameActual = returnedFile.getName();
        String fileNameExpected =  BacklogManager.getUnixTimeStamp() + ".backlog";
        if (!fileNameExpected.equals(fileNameActual)) {
            // a second boundary fell between the two calls
            fileNameExpected = before + ".backlog";
        }
        
        assertEquals("File name matched", fileNameExpected, fileNameActual);
    }
    
    public void testWriteQToBacklog() throws Throwable {
        JSONArray jArray = new JSONArray();
        JSONObject jObj = new JSONObject();
        jObj.put("testKey", "testValue");
        jArray.put(jObj);
  
        Context c = getContext();        
        
        // The file is looked up before writing. The test assumes writeQToBacklog writes to the
        // file named for the same second.
        File returnedFile = BacklogManager.getBacklogFile(c);
        
        BacklogManager.writeQToBacklog(jArray);
           
        // read 
        JSONArray deserializedJArray = new JSONArray(BacklogManager.readQFromBacklog(returnedFile));
        
        String expectedValue = "testValue";
        
        // Length is checked first, then every element is checked for the written value.
        assertEquals(jArray.length(), deserializedJArray.length());
        for (int i = 0; i < deserializedJArray.length(); i++) {
            assertEquals(expectedValue, deserializedJArray.getJSONObject(i).get("testKey")); 
        }
            
    }

}
