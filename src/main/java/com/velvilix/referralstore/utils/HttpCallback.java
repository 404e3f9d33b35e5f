package com.velvilix.referralstore.utils;

/**
 * Listener for the Http / Https call made by DMNReferralStoreUtils
 * 
 */
public interface HttpCallback {

    void onSuccess(String response);

    void onFailure(String message);
}
