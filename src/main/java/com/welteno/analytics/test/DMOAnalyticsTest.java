/*
 * Tests that with restricted tracking off, each DMOAnalytics log call returns a response that is
 * non-null and ok(). The calls checked are app start, background, foreground, end, plain event and
 * event with context. Each test gets its instance from startAnalytics and turns restriction off
 * before its call.
 */
package com.welteno.analytics.test;

import android.content.Context;
import android.test.AndroidTestCase;

import com.welteno.analytics.DMOAnalytics;
import com.welteno.network.DMOBackendResponse;

import junit.framework.Assert;

import org.json.JSONObject;

/**
 * Unit test for DMOAnalytics
 *
 */
public class DMOAnalyticsTest extends AndroidTestCase {
       
    /*
        TESTS 
    
       - logAppStart
       - logAppEnd
       - logAppBackground
       - logAppForeground
       - logEvent
       - logEventWithContext
    
    */
    
    private DMOAnalytics startAnalytics(){
        // Uses the shared manager, or builds one from the context and test credentials when
        // sharedAnalyticsManager throws.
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
    
    // sends LogAppStart and expects an ok response
    public void testAppStartEvent() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        // Set explicitly because an instance shared with the restricted tests may still have
        // restriction turned on.
        analytics.setRestrictedTracking(false);
        
        DMOBackendResponse res = analytics.logAppStart();
        Assert.assertTrue("response should not be null." , res != null);
        // The null check runs first, so a null response fails with a message instead of throwing
        // in ok().
        Assert.assertTrue("response should be ok." , res.ok());
    }

    // sends LogBackground and expects an ok response
    public void testAppBackgroundEvent() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(false);

        DMOBackendResponse res = analytics.logAppBackground();
        Assert.assertTrue("response should not be null." , res != null);
        Assert.assertTrue("response should be ok." , res.ok());
    }
    
    // sends LogAppForeground and expects an ok response
     public void testAppForegroundEvent() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(false);

        DMOBackendResponse res = analytics.logAppForeground();
        Assert.assertTrue("response should not be null." , res != null);
        Assert.assertTrue("response should be ok." , res.ok());
    }
    
    // sends LogAppEnd and expects an ok response
    public void testAppEndEvent() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(false);
        
        DMOBackendResponse res = analytics.logAppEnd();
        Assert.assertTrue("response should not be null." , res != null);
        Assert.assertTrue("response should be ok." , res.ok());
        
    }
    
 
    /**
     * Sends a plain custom event and expects an ok response.
     */
    public void testAppCustomEvent() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(false);
        DMOBackendResponse res = analytics.logEvent("custom_event_name");
        Assert.assertTrue( "response should not be null.", res != null );
        Assert.assertTrue("response should be ok." , res.ok());
    }
    
    // sends LogEventWithContext and expects an ok response
    public void testAppCustomEventWithContext() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(false);
         
        // Two string keys give the event a non-empty context.
        JSONObject eventContext = new JSONObject();
        
        eventContext.put("test1", "value");
        eventContext.put("test2", "value");
        
        DMOBackendResponse res = analytics.logEventWithContext("custom_event_with_context", eventContext);
        
        Assert.assertTrue("response is restricted and should not be null." , res != null);
        Assert.assertTrue("response should be ok." , res.ok());
    }

}
