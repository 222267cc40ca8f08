package com.fennetix.manager;

import android.content.Context;

import com.fennetix.bean.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Posts a JSON body to one endpoint of the quiz web service, with the credentials of Config.
 */
public class WebServiceRequest {
    static final String URL="http://service.example:80/rechargepatirestwebservice/rest/%1$s/do%1$s";

    /**
     * keysAndValues alternate: a key, then its value. A SyncHttpClient answers on the calling
     * thread, an AsyncHttpClient on the thread that made the handler.
     */
    public static void post(AsyncHttpClient client,Context context,String name,AsyncHttpResponseHandler handler,Object... keysAndValues){
        StringEntity entity=null;
        try{
            JSONObject jsonParams=new JSONObject();
            for(int i=0;i<keysAndValues.length;i+=2){
                jsonParams.put((String)keysAndValues[i],keysAndValues[i+1]);
            }
            entity=new StringEntity(jsonParams.toString());
        }catch(Exception e){}
        client.addHeader("API_SECRET",Config.API_SECRET);
        client.addHeader("API_KEY",Config.API_KEY);
        client.post(context,String.format(URL,name),entity,"application/json",handler);
    }

    /** Whether an answer of the service says "Response": true. */
    public static boolean succeeded(String response){
        try{
            return new JSONObject(response).getBoolean("Response");
        }catch(Exception e){
            return false;
        }
    }
}
