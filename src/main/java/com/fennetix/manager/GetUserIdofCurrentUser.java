/*
 * Asks the "getuseridusinguniqueid" endpoint for the user that matches a device id, then stores
 * that record's userId and cashAccount as strings in the "Register" preferences. Any failure,
 * including a malformed answer, shows the slow-connection alert for the question page.
 */
package com.fennetix.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennetix.alert.SlowInternetConnectionAlert;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Loads the current user's id and cash account into the "Register" preferences, as "userid" and
 * "cashmai".
 */
public class GetUserIdofCurrentUser {
    public void invokeWSGetUserDetails(final Context context,String uniqueId){
        WebServiceRequest.post(new AsyncHttpClient(),context,"getuseridusinguniqueid",new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String response){
                try{
                    // Only the first element of the Data array is read; an empty array throws and
                    // so ends in onFailure.
                    JSONObject c=new JSONObject(response).getJSONArray("Data").getJSONObject(0);
                    SharedPreferences.Editor edt=context.getSharedPreferences("Register",Context.MODE_PRIVATE).edit();
                    edt.putString("userid",c.getString("userId"));
                    // The cash account is stored as text, for example 6.0 becomes "6.0", so
                    // readers have to parse it back.
                    edt.putString("cashmai",""+c.getDouble("cashAccount"));
                    edt.commit();
                }catch(Exception e){
                    onFailure(0,e,response);
                }
            }

            @Override
            public void onFailure(int statusCode,Throwable error,String content){
                new SlowInternetConnectionAlert().slowInternetAlert(context,"questionpage");
            }
        },"uniqueId",uniqueId);
    }
}
