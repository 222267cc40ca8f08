/*
 * Lets a registered user redeem part of a server-held cash balance as a mobile recharge. Each time
 * the screen resumes it checks connectivity and, at most once per activity instance, fetches the
 * user's id, balance and connection using the device id saved at registration, then fills the
 * form. Submitting checks that no field is empty and calls checkingAccount, which applies the
 * balance rules, sends the redeem request and the reduced balance through two manager classes, and
 * restarts this activity. Until the fetch succeeds, userid is null and cashm is 0, so a submit is
 * turned away with the minimum-balance message.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennetix.alert.NoInternetCommonAlert;
import com.fennetix.alert.SlowInternetConnectionAlert;
import com.fennetix.bean.Config;
import com.fennetix.manager.AdvertisementManager;
import com.fennetix.manager.InsertIntoRedeem;
import com.fennetix.manager.UpdateUsertbCashManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity extends Activity {

	EditText etrno,etrcon,etramou;
	String nmob,ncon;
	double ramount;
	String conne;
	SharedPreferences shared;
	SharedPreferences.Editor edt;
	ConnectionDetector cd;
	Button btsub;
	
	Boolean isInternetPresent = false;
	int count;
	String userid,mob_no,uniqueId;
	/**
	 * Cash balance from the server; it stays 0 until the user-details request succeeds.
	 */
	double cashm;
	
	
	/**
	 * When true, the next onResume skips the connectivity check once and clears the flag.
	 */
	boolean isDialogDismiss=false;
	/**
	 * Keeps the user-details request to one per activity instance, however often onResume runs.
	 */
	boolean userDetailsRequested=false;
	TextView tvcashac;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redeem);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		
		shared=getSharedPreferences("Register",MODE_PRIVATE);
		edt=shared.edit();
	
		
		// These keys are written by RegisterActivity on registration; if they are absent, both
		// values are empty strings.
		mob_no=shared.getString("mobile","");
		uniqueId=shared.getString("imei", "");
		
		etrno=findViewById(R.id.et_redeemno);
		etrcon=findViewById(R.id.et_redeemconnec);
		etramou=findViewById(R.id.et_redeemamount);
				
		tvcashac= findViewById(R.id.coins_on_account);
		btsub=findViewById(R.id.bt_submitr);
		
		btsub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// This flag holds the result of the last check in checkingInternetWorks, run from
				// onResume, not the current network state.
				if (isInternetPresent) {
				
				if(etrno.getText().length()==0|| etrno.getText().toString()=="")
	    		{
					Toast.makeText(RedeemActivity.this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
	    		}
				
				else    
				 if(etrcon.getText().length()==0|| etrcon.getText().toString()=="")
				{
				Toast.makeText(RedeemActivity.this, "Please enter Connection", Toast.LENGTH_SHORT).show();
				}
				
				else    
				if(etramou.getText().length()==0|| etramou.getText().toString()=="")
				{
				Toast.makeText(RedeemActivity.this, "Please enter Amount", Toast.LENGTH_SHORT).show();
				}
				
				else
					
				{
					// Blocks further taps while checkingAccount runs; checkingAccount turns clicks
					// back on at its end.
					btsub.setClickable(false);
					checkingAccount();
				}
				
				}
				else{
					NoInternetCommonAlert noInternet = new NoInternetCommonAlert();
					noInternet.noInternetConnectionAlert(RedeemActivity.this,"redeempage");
				}
					
			}
		});
		
		new AdvertisementManager().showAdvertisement(this);
		

	}
	
	/**
	 * Refreshes isInternetPresent. When online, it starts the user-details request only if none
	 * has been sent yet. When offline, it shows the no-internet alert.
	 */
	public void checkingInternetWorks()
	{
		isDialogDismiss=false;
		 cd = new ConnectionDetector(RedeemActivity.this);
		 isInternetPresent = cd.isConnectingToInternet();
		
			if (isInternetPresent) 
			{
				if(userDetailsRequested==false)
				{
					userDetailsRequested=true;
					invokeWSGetUserDetails();

				}
			} 
			else
			{
				
				NoInternetCommonAlert nic = new NoInternetCommonAlert();
				nic.noInternetConnectionAlert(RedeemActivity.this,"redeempage");
				
			
			}
		
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		if(isDialogDismiss==false)
		{
			checkingInternetWorks();
		}
		else
			isDialogDismiss=false;

			
	}

	//Getting cash amount
    public void invokeWSGetUserDetails()
    {
    		
    		// Non-cancelable dialog that blocks the screen until the request finishes; both
    		// onSuccess and onFailure dismiss it.
    		final ProgressDialog dialog = ProgressDialog.show(RedeemActivity.this, "Registering...", "Please wait...", false);
    		
    		AsyncHttpClient client = new AsyncHttpClient();
    		StringEntity entity = null;
    		try
    		{
    			JSONObject jsonParams = new JSONObject();
    			jsonParams.put("uniqueId", uniqueId);
    			entity = new StringEntity(jsonParams.toString());
    		}
    		catch (Exception e) {}

    		client.addHeader("API_SECRET", Config.API_SECRET);
    		client.addHeader("API_KEY", Config.API_KEY);
    		
    		// Sends {"uniqueId": ...} with the API key headers. On success the reply needs a true
    		// "Response" and a "Data" array whose first element holds userId, cashAccount and
    		// connection.
    		client.post(RedeemActivity.this,"http://service.example:80/rechargepatirestwebservice/rest/getuseridusinguniqueid/dogetuseridusinguniqueid", entity, "application/json",new AsyncHttpResponseHandler() {
    					@Override
    					public void onSuccess(String response) {
    					try {
    						dialog.dismiss();
    						JSONObject obj = new JSONObject(response);
    						{
    							if (obj.getBoolean("Response") == true) 
    							{
    								
    								JSONArray jsonarray = obj.getJSONArray("Data");
    								
    								JSONObject c = jsonarray.getJSONObject(0);
    									
									userid = c.getString("userId");
									cashm = c.getDouble("cashAccount");
									conne = c.getString("connection");
									etrno.setText(mob_no);
									etrcon.setText(conne);
									// The amount starts at "0", so submitting without changing it
									// is rejected by the 10Rs check in checkingAccount.
									etramou.setText("0");
									tvcashac.setText(cashm+"");
    							}
    							else
    							{
    								SlowInternetConnectionAlert showdialog = new SlowInternetConnectionAlert();
									showdialog.slowInternetAlert(RedeemActivity.this,"redeem");
    							}
    						}
    					}

    					catch (JSONException e) {
    						SlowInternetConnectionAlert showdialog = new SlowInternetConnectionAlert();
    						showdialog.slowInternetAlert(RedeemActivity.this,"redeem"); 
    			
    					}
    		}
    					
    		@Override
    		public void onFailure(int statusCode, Throwable error,String content)
    					{
    				
    						dialog.dismiss();
    						
    						SlowInternetConnectionAlert showdialog = new SlowInternetConnectionAlert();
    						showdialog.slowInternetAlert(RedeemActivity.this,"redeem");
    			
    					}
    		});
    	
    	
    }
	
	/**
	 * A non-numeric amount is treated as 0. The checks run in a fixed order: balance of at least
	 * 10, amount not above balance, amount of at least 10. With cashm 25: amount 30 fails as
	 * insufficient, amount 5 fails the 10Rs minimum, and amount 20 is sent.
	 */
	public void checkingAccount()
	{
	
	nmob=etrno.getText().toString();
	try{
	ramount=Double.parseDouble(etramou.getText().toString());
	}catch(NumberFormatException e){
	ramount=0;
	}
	ncon = etrcon.getText().toString();
	if (cashm<10) {
		Toast.makeText(RedeemActivity.this, "Sorry, Minimum Balance Should be 10Rs", Toast.LENGTH_SHORT).show();
	
	}
	else if(cashm<ramount)
	{
		Toast.makeText(RedeemActivity.this, "Sorry, You don't have sufficient balance", Toast.LENGTH_SHORT).show();
	}
	else if(ramount<10)
	{
		Toast.makeText(RedeemActivity.this, "Sorry, Recharge available from 10Rs only", Toast.LENGTH_SHORT).show();	
	}
	
	else
	{
		new InsertIntoRedeem().invokeWSSendRechargeRequest(this, userid, nmob, ncon, ramount,uniqueId);
		
		// For example, a balance of 25 with 20 redeemed posts a new balance of 5.
		double cashtotal = cashm-ramount;
		 new UpdateUsertbCashManager().invokeWSUpdateUserTbCash(this,userid,cashtotal,uniqueId);
	// Starts a fresh instance, whose first onResume fetches the updated balance again.
	Intent i1= new Intent(RedeemActivity.this,RedeemActivity.class);
	startActivity(i1);
	finish();
	}
	// This runs after every branch, including after finish().
	btsub.setClickable(true);
}
	
	/**
	 * Opens HomeActivity without calling super or finish, so this activity remains on the back
	 * stack.
	 */
	public void onBackPressed()
	{
		Intent i1= new Intent(RedeemActivity.this,HomeActivity.class);
		startActivity(i1);
		
	};

}
