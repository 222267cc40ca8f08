package com.fennetix.manager;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Sends a recharge request of the given amount for a mobile number.
 */
public class InsertIntoRedeem {
    public void invokeWSSendRechargeRequest(Context context,String userid,String mobile,String connection,double amount,String uniqueId){
        WebServiceRequest.post(new AsyncHttpClient(),context,"insertintoredeem",new AsyncHttpResponseHandler(),"userId",userid,"mobile",mobile,"connection",connection,"amount",amount,"uniqueId",uniqueId);
    }
}
