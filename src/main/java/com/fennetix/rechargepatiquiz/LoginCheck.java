package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fennetix.alert.ApplicationStopAlert;
import com.fennetix.alert.ApplicationUpdateAlert;
import com.fennetix.manager.WebServiceRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Launcher. Loads the app details, then asks for an update or opens HomeActivity for a registered
 * device and RegisterActivity for a new one. Started with EXIT set, it only finishes, which closes
 * the app when the task has been cleared down to it.
 */
public class LoginCheck extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().getBooleanExtra("EXIT",false)){
			finish();
			return;
		}
		WebServiceRequest.post(new AsyncHttpClient(),this,"getappdetails",new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String response){
				try{
					JSONObject obj=new JSONObject(response);
					if(obj.getBoolean("Response")){
						JSONObject c=obj.getJSONObject("Data");
						SharedPreferences.Editor edtd=getSharedPreferences("Randomvalues",MODE_PRIVATE).edit();
						edtd.putString("minimum",c.getString("minimum"));
						edtd.putString("maximum",c.getString("maximum"));
						edtd.commit();
						int versionCode=getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
						if(c.getInt("version")>versionCode){
							new ApplicationUpdateAlert().applicationUpdateAlert(LoginCheck.this);
						}else if(getSharedPreferences("Register",MODE_PRIVATE).getString("imei","").length()>0){
							startActivity(new Intent(LoginCheck.this,HomeActivity.class));
						}else{
							startActivity(new Intent(LoginCheck.this,RegisterActivity.class));
						}
						return;
					}
				}catch(Exception e){
				}
				onFailure(0,null,response);
			}

			@Override
			public void onFailure(int statusCode,Throwable error,String content){
				new ApplicationStopAlert().applicationStopAlert(LoginCheck.this,"register");
			}
		});
	}
}
