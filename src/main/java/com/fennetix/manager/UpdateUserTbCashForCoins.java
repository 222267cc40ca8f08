package com.fennetix.manager;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Adds cash won during a game to the user's account and stores the user's coins.
 */
public class UpdateUserTbCashForCoins {
    public void invokeWSUpdateCashFromCoins(Context context,String userid,int coins,double cash,String uniqueId){
        WebServiceRequest.post(new AsyncHttpClient(),context,"updatecashfromcoins",new AsyncHttpResponseHandler(),"userId",userid,"coins",coins,"cash",cash,"uniqueId",uniqueId);
    }
}
