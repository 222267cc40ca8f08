/*
 * Wires each of the three buttons to start its screen and shows the rules alert on every creation.
 * Back reads the "display" flag in the "Ratealert" preferences. When the flag is "hide",
 * LoginCheck is started with EXIT; any other value, including none, shows the rating alert.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennetix.alert.RateApplicationAlert;
import com.fennetix.alert.ToCheckRulesAlert;

/**
 * Home screen: Play, Redeem and Rules. Back asks for a rating until the player chose not to be
 * asked, then closes the app.
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		open(R.id.bt_play,QuestionActivityNew.class);
		open(R.id.bt_redeem,RedeemActivity.class);
		open(R.id.bt_rules,InstructionsActivity.class);
		new ToCheckRulesAlert().notifyRulesalert(this);
	}

	private void open(int buttonId,final Class<?> screen){
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(HomeActivity.this,screen));
			}
		});
	}

	public void onBackPressed()
	{
		if(getSharedPreferences("Ratealert",MODE_PRIVATE).getString("display","").equals("hide")){
			Intent intent=new Intent(this,LoginCheck.class);
			// If LoginCheck is still in the task, CLEAR_TOP finishes every activity above it, and
			// the EXIT extra then makes LoginCheck finish, which closes the app.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT",true);
			startActivity(intent);
		}else{
			new RateApplicationAlert().rateApplication(this);
		}
	};
}
