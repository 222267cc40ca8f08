/*
 * Posts the user id and device id to "updateplaycount" and discards the answer, so a failed count
 * is neither retried nor reported.
 */
package com.fennetix.manager;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Counts a game started today on this device.
 */
public class UpdateUserPlayCount {
    public void invokeWSUpdatePlayCount(Context context,String userid,String uniqueId){
        WebServiceRequest.post(new AsyncHttpClient(),context,"updateplaycount",new AsyncHttpResponseHandler(),"userId",userid,"uniqueId",uniqueId);
    }
}
