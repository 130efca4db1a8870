package com.facebook.internal;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph "me" request. It answers from the current token: for
 * that token, the user's id; for any other, a failure.
 */
public class Utility {
    public interface GraphMeRequestWithCacheCallback {
        void onSuccess(JSONObject userInfo);

        void onFailure(FacebookException error);
    }

    public static void getGraphMeRequestWithCacheAsync(String accessToken, GraphMeRequestWithCacheCallback callback) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current == null || !current.getToken().equals(accessToken)) {
            callback.onFailure(new FacebookException("Unknown access token"));
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("id", current.getUserId()));
        } catch (JSONException e) {
            callback.onFailure(new FacebookException(e.getMessage()));
        }
    }
}
