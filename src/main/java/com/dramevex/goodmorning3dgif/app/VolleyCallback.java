package com.dramevex.goodmorning3dgif.app;

import com.android.volley.VolleyError;

/**
 * The answer of AppUtils.doStringRequest: the response's text, or the error that ended it.
 */
public interface VolleyCallback {
    void onSuccessResponse(String result);

    void onVolleyError(VolleyError result);
}
