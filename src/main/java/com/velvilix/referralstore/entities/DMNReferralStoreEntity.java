/*
 * Holds, in plain fields with getters and setters, the values a caller fills in before requesting
 * the referral store; the utility builds its request URL from the GCS URL, app id, view size,
 * Disney id, language, location and pixel density read back through these getters. Unset strings
 * stay null and unset sizes stay 0.
 */
package com.velvilix.referralstore.entities;

/**
 * This entity consists all parameters which needs to be passed to show Referral Store 
 * 
 */
public class DMNReferralStoreEntity {

    /**
     * Base of the request URL: the utility starts its buffer from this value and appends its own
     * query beginning with "?", so it should carry no query part, and a null value makes the
     * utility throw before any request starts.
     */
    private String               gcsUrl = null;
    /**
     * The one optional parameter: left null, disney_id is left out of the query entirely.
     */
    private String               disneyId = null;
    private String               dmoUserId = null;
    private String               appId = null;
    private String               userAgentStr = null;
    private String               location = null;
    /**
     * Width and height are appended as view_width and view_height in plain decimal, so an unset
     * size goes out as 0.
     */
    private int                  width = 0;
    private int                  height = 0;
    /**
     * Sent URL-encoded as the locale parameter.
     */
    private String               Language = null;
    /**
     * Sent URL-encoded as device_pixel_ratio, so a value such as "1.5" reaches the server as text.
     */
    private String               pixelDensity = null;
    /**
     * Dimensions, device type, user agent, DMO user id and the debug flag are stored here but are
     * not read when the request URL is built.
     */
    private String               dimensions = null;
    private String               deviceType = null;

    private boolean                   enableDebugLog = false; 

    public void setGcsUrl(String gcsUrl) {
        this.gcsUrl = gcsUrl;
    }
    
    public String getGcsUrl() {
        return gcsUrl;
    }
    
    public void setDisneyId(String disneyId) {
        this.disneyId = disneyId;
    }
    
    public String getDisneyId() {
        return disneyId;
    }
    
    public void setDmoUserId(String dmoUserId) {
        this.dmoUserId = dmoUserId;
    }
    
    public String getDmoUserId() {
        return this.dmoUserId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    public String getAppId() {
        return appId;
    }
    
    public void setUserAgentStr(String userAgentStr) {
        this.userAgentStr = userAgentStr;
    }
    
    public String getUserAgentStr() {
        return this.userAgentStr;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public String getLocation() {
        return this.location;
        
    }
    
    public void setWidth(int w){
        this.width = w;
    }
    
    public int getWidth() {
        return this.width;
        
    }
    
    public void setHeight(int h) {
        this.height = h;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public void setLanguage(String language) {
        this.Language = language;
    }
    
    public String getLanguage() {
        return this.Language;
    }
    
    public void setPixelDensity(String pixelDensity) {
        this.pixelDensity = pixelDensity;
    }
    
    public String getPixelDensity() {
        return this.pixelDensity;
    }
    
    public void setDimensions(String dimensions) {
        this.dimensions = dimensions;
    }
    
    public String getDimensions() {
        return this.dimensions;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public String getDeviceType() {
        return this.deviceType;
    }

}
