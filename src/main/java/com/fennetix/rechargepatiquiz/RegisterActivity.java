/*
 * Collects a new user's name, mobile number, city and connection while a tone plays. On submit it
 * saves the details and the device's ANDROID_ID to the "Register" preferences. It then passes
 * them, with the device model and manufacturer, to RegisterManagerTask. RedeemActivity later reads
 * the saved "mobile" and "imei" values from these preferences.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennetix.alert.SlowInternetConnectionAlert;
import com.fennetix.manager.RegisterManagerTask;

public class RegisterActivity extends Activity {

	EditText etName,etMobile,etCity,etConnection;
	
	SharedPreferences shared;
	SharedPreferences.Editor edt;
	
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	
	/**
	 * Created and started in onCreate, stopped on a successful submit, on the offline path or on
	 * back, and released in onDestroy.
	 */
	MediaPlayer tone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		
		tone= MediaPlayer.create(RegisterActivity.this, R.raw.kbc_tone);
		 tone.start();
		
	
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		
		}
		
		shared=getSharedPreferences("Register",MODE_PRIVATE);
		edt=shared.edit();
		
		
		etName=findViewById(R.id.et_name);
		etMobile=findViewById(R.id.et_mobile);
		etCity=findViewById(R.id.et_city);
		etConnection=findViewById(R.id.et_connection);
		
		//getting the unique device id
		final String uniqueId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
	
		Button btSubmit=findViewById(R.id.bt_submit);
		btSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// uniqueId is the ANDROID_ID read once in onCreate and captured by this listener.
				registerUser(uniqueId);
			
				
			}
		});
		
		

	}
	
	
	/**
	 * Connectivity is checked on every submit. Fields are checked in order (name, mobile, city,
	 * connection), and the first empty one shows a toast and stops the submit. On a validation
	 * failure the tone keeps playing.
	 */
	public void registerUser(String uniqueId)
	{
		
		String name,mobile,city,connection;
		
		name=etName.getText().toString();
		mobile=etMobile.getText().toString();
		city=etCity.getText().toString();
		connection=etConnection.getText().toString();
		
		cd =new ConnectionDetector(RegisterActivity.this);
		isInternetPresent =cd.isConnectingToInternet();
		
		if (isInternetPresent) 
			
		{
			
			if(etName.getText().length()==0|| etName.getText().toString()=="")
    		{
				Toast.makeText(RegisterActivity.this, "Please enter Name", Toast.LENGTH_SHORT).show();
    		}
			
			else
				
			
			if (etMobile.getText().length()==0|| etMobile.getText().toString()=="") 
			{
				Toast.makeText(RegisterActivity.this, "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
				
			}
			
			else if (etCity.getText().length()==0|| etCity.getText().toString()=="") 
			{
				Toast.makeText(RegisterActivity.this, "Please enter City", Toast.LENGTH_SHORT).show();
			}
			
			else if (etConnection.getText().length()==0|| etConnection.getText().toString()=="") 
			{
				Toast.makeText(RegisterActivity.this, "Please enter Mobile Connection", Toast.LENGTH_SHORT).show();
			}
			else
			{
				
				// The "imei" key holds the ANDROID_ID, which RedeemActivity reads back as its
				// uniqueId. The coin count starts at "0", and commit writes synchronously.
				edt.putString("name", name);
				edt.putString("mobile", mobile);
				edt.putString("city", city);
				edt.putString("coin", "0");
				edt.putString("imei", uniqueId);
				edt.commit();
			
				String manufacturer="";
				String product="";
				// If reading the model throws, product falls back to empty and manufacturer keeps
				// any value already set.
				try
				{
				  product=android.os.Build.MODEL;
				   manufacturer=android.os.Build.MANUFACTURER;
				}
				catch (Exception e) {
					product="";
				}
				
		//calling method to send data to server
		   RegisterManagerTask rs = new RegisterManagerTask();
		rs.invokeWSUserRegistration(RegisterActivity.this,name,mobile,city,connection,uniqueId,product,manufacturer);
	
		// The form is cleared right after handing off to the task, without waiting for the
		// server's reply.
		etName.setText("");
		etMobile.setText("");
		etCity.setText("");
		etConnection.setText("");
			
		
	
		tone.stop();
	}
		}
		else
		{
			// The offline path shows the slow-connection alert with the "register" tag.
			SlowInternetConnectionAlert showdialog = new SlowInternetConnectionAlert();
			showdialog.slowInternetAlert(this,"register");
			tone.stop();
			
			
		}
	}
	/**
	 * Sends the user to the home screen instead of finishing, so this activity stays in its task.
	 */
	public void onBackPressed()
	{
		tone.stop();
	    Intent intent = new Intent(Intent.ACTION_MAIN);
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the media player's resources once the activity is destroyed.
		tone.release();
	}
}
