/*
 * Shows one formatted results line built from the intent extras and offers two buttons. Play again
 * starts a new game only while a network is connected and otherwise shows the no-internet alert.
 * Home goes to the home screen.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennetix.alert.NoInternetCommonAlert;

/**
 * Results of a game, from the extras questionsno (int), cashmaina (double), recash (String) and
 * questiontype (int), with Play again and Home.
 */
public class FinishRetryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_retry);
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		Intent intent=getIntent();
		TextView tvResults=findViewById(R.id.tv_results);
		// Missing int and double extras read as 0, and a missing recash reads as null, so the
		// screen still opens when some keys are absent.
		tvResults.setText(getString(R.string.results,intent.getIntExtra("questionsno",0),intent.getStringExtra("recash"),
				intent.getDoubleExtra("cashmaina",0),intent.getIntExtra("questiontype",0)));
		findViewById(R.id.bt_play_again).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(new ConnectionDetector(FinishRetryActivity.this).isConnectingToInternet()){
					startActivity(new Intent(FinishRetryActivity.this,QuestionActivityNew.class));
				}else{
					new NoInternetCommonAlert().noInternetConnectionAlert(FinishRetryActivity.this,"finishpage");
				}
			}
		});
		findViewById(R.id.bt_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Home reuses onBackPressed, so both the button and Back open HomeActivity instead
				// of returning to the finished game.
				onBackPressed();
			}
		});
	}

	public void onBackPressed()
	{
		// Back does not finish this activity; it starts HomeActivity on top of it.
		startActivity(new Intent(this,HomeActivity.class));
	};
}
