/*
 * Posts the user's name, mobile, city, connection, device id and device model to
 * "userregistration". Only an answer whose Response field is true opens the home screen. A false
 * or unreadable answer and a network failure both show the application-stop alert for the register
 * page.
 */
package com.fennetix.manager;

import android.content.Context;
import android.content.Intent;

import com.fennetix.alert.ApplicationStopAlert;
import com.fennetix.rechargepatiquiz.HomeActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Registers the device's user with the web service, then opens HomeActivity.
 */
public class RegisterManagerTask {
    public void invokeWSUserRegistration(final Context context,String name,String mobile,String city,String connection,String uniqueId,String product,String manufacturer){
        WebServiceRequest.post(new AsyncHttpClient(),context,"userregistration",new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String response){
                // succeeded returns false for any text that is not JSON with a boolean Response,
                // so a garbled answer counts as a refusal.
                if(WebServiceRequest.succeeded(response)){
                    context.startActivity(new Intent(context,HomeActivity.class));
                }else{
                    new ApplicationStopAlert().applicationStopAlert(context,"register");
                }
            }

            @Override
            public void onFailure(int statusCode,Throwable error,String content){
                new ApplicationStopAlert().applicationStopAlert(context,"register");
            }
        },"name",name,"mobile",mobile,"city",city,"connection",connection,"uniqueId",uniqueId,"product",product,"manufacturer",manufacturer);
    }
}
