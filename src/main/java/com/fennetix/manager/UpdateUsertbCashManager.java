/*
 * Posts the given cash account value for a user to "updateusercash"; the answer goes to a plain
 * handler, so failures pass unnoticed.
 */
package com.fennetix.manager;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Sets the user's cash account, as after a recharge request.
 */
public class UpdateUsertbCashManager {
    public void invokeWSUpdateUserTbCash(Context context,String userid,double cashAccount,String uniqueId){
        WebServiceRequest.post(new AsyncHttpClient(),context,"updateusercash",new AsyncHttpResponseHandler(),"userId",userid,"cashAccount",cashAccount,"uniqueId",uniqueId);
    }
}
