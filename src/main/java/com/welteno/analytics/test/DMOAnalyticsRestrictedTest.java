/*
 * Tests that with restricted tracking on, every log call on DMOAnalytics returns a null response:
 * app start, background, foreground, end, game action, money action, plain event and event with
 * context. Each test gets its instance from startAnalytics and turns restriction on before the
 * single call it checks. The null result is the only signal checked that nothing was sent.
 */
package com.welteno.analytics.test;

import android.content.Context;
import android.test.AndroidTestCase;

import com.welteno.analytics.DMOAnalytics;
import com.welteno.network.DMOBackendResponse;

import junit.framework.Assert;

import org.json.JSONObject;

/**
 * Unit test for DMOAnalytics with restricted tracking
 *
 */
public class DMOAnalyticsRestrictedTest extends AndroidTestCase {
       
    /*
        TESTS 
    
       - logAppStart
       - logAppEnd
       - logAppBackground
       - logAppForeground
       - logEvent
       - logGameAction
       - logMoneyAction
       - logEventWithContext
    
    */
    
    private DMOAnalytics startAnalytics(){
        // Uses the shared manager when one is available. If sharedAnalyticsManager throws, it
        // builds a new instance from the context and test credentials.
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
    
    // does not send LogApp start since it returns null
    public void testAppStartEventRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        // Set in every test because the instance may be shared with tests that turn restriction
        // off.
        analytics.setRestrictedTracking(true);
        
        DMOBackendResponse res = analytics.logAppStart();
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }

    // does not send LogBackground since it returns null
    public void testAppBackgroundEventRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);

        DMOBackendResponse res = analytics.logAppBackground();
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }
    
    // does not send LogAppForeground since it returns null
     public void testAppForegroundEventRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);
         
        DMOBackendResponse res = analytics.logAppForeground();
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }
    
    // does not send LogAppEnd since it returns null
    public void testAppEndEventRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);
        
        DMOBackendResponse res = analytics.logAppEnd();
        Assert.assertTrue("response is restricted and should be null." , res == null);
        
    }
    
    // does not send LogGameAction since it returns null
    public void testGameActionRestricted() throws Throwable {        
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);

        // A one-key context is enough, since only the null result is checked.
        JSONObject actionContext = new JSONObject("{\"test\":\"test\"}");
        DMOBackendResponse res = analytics.logGameAction(actionContext);
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }
    
    // does not send LogMoneyAction since it returns null
    public void testMoneyActionRestricted() throws Throwable{
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);

        // The currency code, the amount as a string and a third string; the values do not matter
        // when restriction is on.
        DMOBackendResponse res = analytics.logMoneyAction("USD", "1.00", "CCBILL" );
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }

    // does not send LogEvent since it returns null
    public void testAppCustomEventRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);
        DMOBackendResponse res = analytics.logEvent("custom_event_name");
        Assert.assertTrue( "response is restricted and should be null.", res == null );
    }
    
    // does not send LogEventWithContext since it returns null
    public void testAppCustomEventWithContextRestricted() throws Throwable {
        DMOAnalytics analytics = this.startAnalytics();
        analytics.setRestrictedTracking(true);
         
        // A context with two string keys, matching the unrestricted test, so only the restriction
        // setting differs.
        JSONObject eventContext = new JSONObject();
        
        eventContext.put("test1", "value");
        eventContext.put("test2", "value");
        
        DMOBackendResponse res = analytics.logEventWithContext("custom_event_with_context", eventContext);
        
        Assert.assertTrue("response is restricted and should be null." , res == null);
    }

}
