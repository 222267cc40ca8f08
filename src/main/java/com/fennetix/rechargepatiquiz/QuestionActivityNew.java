/*
 * Runs one timed multiple-choice quiz game. On start it asks a web service for the device's play
 * count, then loads a question set, offers a rewarded Vungle video for bonus attempts, or blocks
 * play. Questions come from one JSON array fetched by invokeWSGetAllQuestions and are shown one at
 * a time by printQuestions, with a 19, 16 or 13 second countdown set by the round. A tap goes
 * through onClick, checkAnswer and firstRightAnswer, which award coins and cash and show dialogs
 * whose buttons call printQuestions again. A wrong answer, a time-out, a quit or the fifteenth
 * correct answer ends the game: progress is reported through callUpdateUserTable, then control
 * moves to AdvertisementManager, WinnersAlert or HomeActivity.
 */
package com.fennetix.rechargepatiquiz;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fennetix.alert.ApplicationStopAlert;
import com.fennetix.alert.CommonAlertDialogueBox;
import com.fennetix.alert.NoInternetCommonAlert;
import com.fennetix.alert.SlowInternetConnectionAlert;
import com.fennetix.alert.WinnersAlert;
import com.fennetix.bean.Config;
import com.fennetix.manager.AdvertisementManager;
import com.fennetix.manager.GameOverTask;
import com.fennetix.manager.GetUserIdofCurrentUser;
import com.fennetix.manager.NotificationDisplayManager;
import com.fennetix.manager.UpdateUserPlayCount;
import com.fennetix.manager.UpdateUserTbCashForCoins;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Random;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivityNew extends Activity implements OnClickListener{
	/**
	 * Alias for the Activity, used where anonymous listeners need it as a Context.
	 */
	final Context context =this;
	TextView tvQuestion,tvOption1,tvOption2,tvOption3,tvOption4,tv_time,tvanswer,tv_hidetimeout,tv_coin,tvpcou,tvrou;
	/**
	 * coincount mirrors the "coin" preference; minimum and maximum bound the random quetype;
	 * playcou is the count returned by the play-count service.
	 */
	int coincount,minimum,maximum,playcou,quetype;
	SharedPreferences shared,sharedd;
	SharedPreferences.Editor edt,edtd;
	/**
	 * Number of questions shown so far; printQuestions raises it before displaying, so the first
	 * question has qno 1.
	 */
	int qno=0;
	/**
	 * Text of the tapped option, compared with rightans; "aaa" is only the value before any tap.
	 */
	String answer="aaa";
	String rightans="";
	/**
	 * Index into messageQuestions of the next question to show; onClick advances it, so it equals
	 * qno - 1 while a question is on screen.
	 */
	int printcount=0;
	/**
	 * Each element carries questionNo, questions, optionA to optionD and answer, read in
	 * printQuestions.
	 */
	JSONArray messageQuestions;
	MediaPlayer questionSound,tickSound,rightAnswerSound,failSound,timeOutSound;
	String round="1";
	/**
	 * Countdown lengths in milliseconds: questions 1-5, 6-10 and 11-15 respectively.
	 */
	private final long startTime1 = 19000;
    private final long startTime2 = 16000;
    private final long startTime3 = 13000;
   
    /** countdown interval in milliseconds */
    private final long interval = 1000;
    View optionPanel1,optionPanel2,optionPanel3,optionPanel4,mainLayout;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    /**
     * Label of the latest cash milestone ("1Rs", "2Rs", "5Rs"), passed along with the numeric
     * totals when the game ends.
     */
    String cash="0Rs";
	Dialog dialogTimeOut;
	Dialog dialogWrongAnswer;
	Button btsam;
	Typeface typeFace;
	AdView adView;
	AdRequest adRequest;
	/**
	 * Re-sampled from cd before each step that needs the network, not kept current on its own.
	 */
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	private InterstitialAd interstitial;
	String uniqueId;
	String text = "";
	/**
	 * Set when the countdown runs out while the screen is locked; onResume then shows the time-out
	 * state.
	 */
	boolean time_out_variable = false;
	/**
	 * cashmain holds the latest milestone amount and is replaced, not summed (1, then 2, then 5);
	 * cashcoin becomes 2 once the coin count hits a multiple of 100. Their sum is what the game
	 * reports.
	 */
	double cashmain=0,cashcoin=0;
	String mob_no;
	
	/* vungle video ads */
	ProgressDialog dialogVideoAd;
	final VunglePub vunglePub = VunglePub.getInstance();

	
	/**
	 * Ties the rewarded video to the game: the ad start closes the loading dialog, the ad end
	 * opens startGameAlert, and an unavailable ad shows an alert. Each callback moves to the UI
	 * thread with runOnUiThread before touching dialogs.
	 */
	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					startGameAlert();
				}
			});
		}

		@Override
		public void onAdStart() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Swallows the failure if dialogVideoAd is absent or already closed.
					try{
						dialogVideoAd.dismiss();
					}catch(Exception e){
						
					}
				}
			});
		}

		@Override
		public void onAdUnavailable(String reason) {
			
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialogVideoAd.dismiss();
					new CommonAlertDialogueBox().commonAlert(QuestionActivityNew.this, "questionspage",
							"No Ads available!", "Sorry No ads available, please try again later!");
				}
			});

		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
		}

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis,
				int videoDurationMillis) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);
		// On versions above Gingerbread the main thread's StrictMode policy is set to permitAll,
		// so no thread-policy violation is flagged for work done on it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			StrictMode.ThreadPolicy policy = new
					StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		adView = this.findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		//video ads
		vunglePub.init(this, "com.fennetix.rechargepatiquiz");
		vunglePub.setEventListeners(vungleListener);
		sharedd = getSharedPreferences("Randomvalues", MODE_PRIVATE);
		edtd = sharedd.edit();
		// The bounds are stored as strings under "Randomvalues" and parsed here; quetype is chosen
		// once from them and used for every question fetch and hand-off in this game.
		minimum=Integer.parseInt(sharedd.getString("minimum", ""));
	    maximum=Integer.parseInt(sharedd.getString("maximum", ""));
	    dialogTimeOut = new Dialog(this);
		typeFace=Typeface.createFromAsset(getAssets(),"fonts/Bebas.ttf");
		tvQuestion =findViewById(R.id.tv_question);
		tvOption1=findViewById(R.id.option_1);
		tvOption2=findViewById(R.id.option_2);
		tvOption3=findViewById(R.id.option_3);
		tvOption4=findViewById(R.id.option_4);
		tv_time=findViewById(R.id.tv_timmer);
		tv_hidetimeout=findViewById(R.id.tv_hiddentimeout);
		optionPanel1=findViewById(R.id.option_1_panel);
		optionPanel2=findViewById(R.id.option_2_panel);
		optionPanel3=findViewById(R.id.option_3_panel);
		optionPanel4=findViewById(R.id.option_4_panel);
		mainLayout=findViewById(R.id.main_layout);
		btsam=findViewById(R.id.bt_sam);
		tvrou=findViewById(R.id.tv_round_num);
		tvrou.setText("1");
		quetype=randInt(minimum,maximum);
		shared = getSharedPreferences("Register", MODE_PRIVATE);
		edt = shared.edit();
	    // The coin total is stored as a string in the "Register" preferences and shown straight
	    // away.
	    coincount =Integer.parseInt(shared.getString("coin", ""));
	    tv_coin=findViewById(R.id.tv_coin);
	    tv_coin.setText(""+coincount);
	    mob_no = shared.getString("mobile","");
	    uniqueId = shared.getString("imei","");
	    tvpcou=findViewById(R.id.tv_playcount_num);
		cd = new ConnectionDetector(this);
		isInternetPresent = cd.isConnectingToInternet();
		// Remote calls happen only with a connection. Otherwise no questions load, questionSound
		// stays null and onClick ignores taps.
		if(isInternetPresent == true){
			invokeWSGetPlayCount();
			new GetUserIdofCurrentUser().invokeWSGetUserDetails(QuestionActivityNew.this, uniqueId);
		}else{
			new NoInternetCommonAlert().noInternetConnectionAlert(QuestionActivityNew.this, "questionspage");
		}
	    
	    optionPanel1.setOnClickListener(this);
		optionPanel2.setOnClickListener(this);
		optionPanel3.setOnClickListener(this);
		optionPanel4.setOnClickListener(this);
		
		adView.loadAd(adRequest);
		
	}
	
	
	/**
	 * Shows a blocking progress dialog, posts {"uniqueId": ...} with the API headers, and routes
	 * the user by the returned play count.
	 */
	public void invokeWSGetPlayCount(){
		final ProgressDialog dialogPlayCount = new ProgressDialog(QuestionActivityNew.this);
		dialogPlayCount.setMessage("Please, wait... Question is Loading");
		dialogPlayCount.setCancelable(false);
		dialogPlayCount.show();
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("uniqueId", uniqueId);
			entity = new StringEntity(jsonParams.toString());
		} catch (Exception e) {
		}
		client.addHeader("API_SECRET", Config.API_SECRET);
		client.addHeader("API_KEY", Config.API_KEY);
		client.post(QuestionActivityNew.this, "http://quizservice.example:80/rechargepatirestwebservice/rest/selectuserplaycount/doselectuserplaycount", entity,
				"application/json", new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String response) {
						try {
							dialogPlayCount.dismiss();
							JSONObject obj = new JSONObject(response);
							// A false Response or unparsable JSON stops the app through
							// ApplicationStopAlert, as does any HTTP failure below.
							if (obj.getBoolean("Response")) {
								playcou=Integer.parseInt(obj.getString("Data"));
								
								// Shows remaining free attempts as 29 - playcou, e.g. 10 plays
								// shows 19. In 30-34 it shows 0. At 35 or more it briefly shows a
								// negative number until playCountExceedAlert overwrites it with 0.
								if(playcou >= 30 && playcou < 35){
									tvpcou.setText("0");
								}else{
									tvpcou.setText(""+(29-playcou));
								}
								
								// Below 30 plays the game starts at once; 30 to 34 needs a video
								// first; 35 or more blocks play.
								if(playcou<30){
									invokeWSGetAllQuestions();
								}else if(playcou>=30 && playcou<35){
									videoAdsLeftAlert();
								}else{
									playCountExceedAlert();
								}
								
							}else{
								new ApplicationStopAlert().applicationStopAlert(QuestionActivityNew.this, "questionpage");
							}
						} catch (JSONException e) {
							new ApplicationStopAlert().applicationStopAlert(QuestionActivityNew.this, "questionpage");
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						dialogPlayCount.dismiss();
						new ApplicationStopAlert().applicationStopAlert(QuestionActivityNew.this, "questionpage");
					}

				});

	}
	
	
	
	public void videoAdsLeftAlert() {

		final Dialog dialogFilter = new Dialog(context);
		dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFilter.setContentView(R.layout.common_alert_two_button);
		dialogFilter.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogFilter.setCancelable(false);
		TextView tvTitle = dialogFilter.findViewById(R.id.tv_label_title_common_alert_two);
		// Bonus attempts run up to 35 plays, e.g. playcou 32 gives "3 left".
		tvTitle.setText("Play Bonus Attempts - "+(35-playcou)+" left !");
		TextView tvDescription = dialogFilter.findViewById(R.id.tv_common_alert_two_description);
		tvDescription.setText("No more free attempts.\n Watch video and play Bonus Rounds.");
		TextView tvButton1 = dialogFilter.findViewById(R.id.tv_first_button_common_alert_two);
		tvButton1.setText("Ok");
		TextView tvButton2 = dialogFilter.findViewById(R.id.tv_second_button_common_alert_two);
		tvButton2.setText("Quit");
		RelativeLayout btOk = dialogFilter
				.findViewById(R.id.relativeLayout_first_button_common_alert_two);
		btOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFilter.dismiss();
				
				// This non-cancelable dialog stays up until vungleListener's onAdStart or
				// onAdUnavailable dismisses it.
				dialogVideoAd = ProgressDialog.show(QuestionActivityNew.this,
						"Please, wait...", "Loading Advertisement",false);
				final AdConfig overrideConfig = new AdConfig();

				// Rewarded playback with sound off. When the ad ends, onAdEnd opens
				// startGameAlert, which loads the questions.
				overrideConfig.setIncentivized(true);

				overrideConfig.setSoundEnabled(false);

				vunglePub.playAd(overrideConfig);
			
			}
		});

		RelativeLayout btNotNow = dialogFilter.findViewById(R.id.relativeLayout_second_button_common_alert_two);
		btNotNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFilter.dismiss();
				Intent intent = new Intent(QuestionActivityNew.this, HomeActivity.class);
				startActivity(intent);
			}
		});

		dialogFilter.show();
	}
	
	
	
	
	
	
	/**
	 * Reached only from the video ad's end callback; its OK button is what fetches the question
	 * set.
	 */
	public void startGameAlert(){
		
		final Dialog dialogFilter = new Dialog(this);
		dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFilter.setContentView(R.layout.common_alert_single_button);
		dialogFilter.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogFilter.setCancelable(false);
		TextView tvTitle = dialogFilter
				.findViewById(R.id.tv_title_common_alert_single);
		tvTitle.setText("Start Game");
		TextView tvDescription = dialogFilter
				.findViewById(R.id.tv_common_alert_single_description);
		tvDescription.setText("Click OK to start the game!");
		RelativeLayout btOk = dialogFilter
				.findViewById(R.id.relativeLayout_ok_common_alert_single);
		btOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogFilter.dismiss();
				invokeWSGetAllQuestions();
			}
		});

		dialogFilter.show();
	
	}
	
	public void playCountExceedAlert(){
		
		tvpcou.setText("0");
		final Dialog dialogFilter = new Dialog(this);
		dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFilter.setContentView(R.layout.common_alert_single_button);
		dialogFilter.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogFilter.setCancelable(false);
		TextView tvTitle = dialogFilter.findViewById(R.id.tv_title_common_alert_single);
		tvTitle.setText("Sorry. No more attempts left!");
		TextView tvDescription = dialogFilter.findViewById(R.id.tv_common_alert_single_description);
		tvDescription.setText("You have no more attempts left for today on this device. Come back and play again tomorrow");
		RelativeLayout btOk = dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
		btOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFilter.dismiss();
				Intent intent2 = new Intent(QuestionActivityNew.this, HomeActivity.class);
				startActivity(intent2);
			}
		});
		dialogFilter.show();
	}
	
	
	/**
	 * Posts the chosen questionType and, on a non-empty set, records the play and shows the first
	 * question; empty sets, bad JSON and HTTP failures all end in SlowInternetConnectionAlert.
	 */
	public void invokeWSGetAllQuestions(){
		shared = context.getSharedPreferences("Register", MODE_PRIVATE);
		edt = shared.edit();
		 final ProgressDialog dialog = new ProgressDialog(QuestionActivityNew.this);
			dialog.setMessage("Please, wait... Question is Loading");
			dialog.setCancelable(false);
			dialog.show();
	    String URI = "http://quizservice.example:80/rechargepatirestwebservice/rest/getallquestions/dogetallquestions";
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity=null;
		try {
			JSONObject jsonParams = new JSONObject();
			// The type is sent as a string, e.g. quetype 3 becomes "3".
			jsonParams.put("questionType", ""+quetype);
			entity = new StringEntity(jsonParams.toString());
		} catch (Exception e) {
		}
		client.addHeader("API_SECRET", Config.API_SECRET);
		client.addHeader("API_KEY", Config.API_KEY);
		client.post(context,URI , entity,
				"application/json", new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(String response) {
							try {
								JSONObject obj = new JSONObject(response);
								// When Response is false nothing is shown beyond dismissing the
								// loading dialog.
								if(obj.getBoolean("Response")){
									 messageQuestions= obj.getJSONArray("Data");
									 if(messageQuestions.length()==0){
										 new SlowInternetConnectionAlert().slowInternetAlert(QuestionActivityNew.this,"questionpage");
									 }else{
										 try{
											    // The play is counted on the server only once a
											    // usable set has arrived, just before the first
											    // question appears.
											    String userid = shared.getString("userid", "");
												new UpdateUserPlayCount().invokeWSUpdatePlayCount(QuestionActivityNew.this,
														userid,uniqueId);
												printQuestions();
											}catch(Exception e){
												new SlowInternetConnectionAlert().slowInternetAlert(QuestionActivityNew.this,"questionpage");
											}
									 }
									
								}
								// Dismissed after printQuestions so the loading dialog covers the
								// screen until the first question is drawn.
								dialog.dismiss();
							} catch (JSONException e) {
								dialog.dismiss();
								new SlowInternetConnectionAlert().slowInternetAlert(QuestionActivityNew.this,"questionpage");

							}
						}

						
						@Override
						public void onFailure(int statusCode, Throwable error,
								String content) {
							dialog.dismiss();
							new SlowInternetConnectionAlert()
							.slowInternetAlert(QuestionActivityNew.this,
									"questionpage");
						}
					});
	}
	
	
	public void printQuestions(){
		// Re-enables the panels that onClick disabled for the previous answer.
		optionPanel1.setClickable(true);
		optionPanel2.setClickable(true);
		optionPanel3.setClickable(true);
		optionPanel4.setClickable(true);
		qno++;
		try {
			// On a parse failure the exception is swallowed and the previous question's texts and
			// rightans stay on screen.
			JSONObject c = messageQuestions.getJSONObject(printcount);
			int questionNo=c.getInt("questionNo");
			String questions=c.getString("questions");
			String optionA=c.getString("optionA");
			String optionB=c.getString("optionB");
			String optionC=c.getString("optionC");
			String optionD=c.getString("optionD");
			rightans=c.getString("answer");
			tvQuestion.setText(questionNo + "." + questions);
			tvOption1.setText(optionA);
			tvOption2.setText(optionB);
			tvOption3.setText(optionC);
			tvOption4.setText(optionD);
	       } catch (Exception e) {
		   }
		// Both players are always created together, so tickSound is non-null whenever
		// questionSound is; the old pair is released before replacement.
		if(questionSound!=null){
			questionSound.release();
			tickSound.release();
		}
		questionSound=MediaPlayer.create(this, R.raw.question);
		questionSound.start();
		tickSound=MediaPlayer.create(this, R.raw.tiktok);
		tickSound.start();
		// Cleared because startTimer appends to this text, so the display starts at "19" rather
		// than after a stale value.
		tv_time.setText("");
		// No branch covers qno above 15, but a correct fifteenth answer ends the game in
		// firstRightAnswer.
		if(qno <= 5){
			startTimer(startTime1);	
		}else if(qno > 5 && qno <= 10){
			startTimer(startTime2);
		}else if(qno > 10 && qno<=15){
			startTimer(startTime3);
		}
	
	}

	@Override
	public void onClick(View v) {
		// no question has been shown
		if(questionSound==null){
			return;
		}
		if(questionSound.isPlaying()){
			questionSound.stop();
		}
		if(tickSound.isPlaying()){
			tickSound.stop();
		}
		// Cancels the countdown so it cannot fire a time-out after an answer, and clears the flag
		// so the next startTimer call actually starts.
		countDownTimer.cancel();
		timerHasStarted = false;
		// Each case records the tapped option's text and disables all four panels, so a second tap
		// cannot score the same question twice.
		switch (v.getId()) {

		case R.id.option_1_panel:
			 answer=tvOption1.getText().toString();
			 optionPanel1.setClickable(false);
			 optionPanel2.setClickable(false);
			 optionPanel3.setClickable(false);
			 optionPanel4.setClickable(false);
			break;
		case R.id.option_2_panel:
			 answer=tvOption2.getText().toString();
			 optionPanel1.setClickable(false);
			 optionPanel2.setClickable(false);
			 optionPanel3.setClickable(false);
			 optionPanel4.setClickable(false);
			break;
		case R.id.option_3_panel:
			 answer=tvOption3.getText().toString();
			 optionPanel1.setClickable(false);
			 optionPanel2.setClickable(false);
			 optionPanel3.setClickable(false);
			 optionPanel4.setClickable(false);
			break;
		case R.id.option_4_panel:
			 answer=tvOption4.getText().toString();
			 optionPanel1.setClickable(false);
			 optionPanel2.setClickable(false);
			 optionPanel3.setClickable(false);
			 optionPanel4.setClickable(false);
			break;

		default:
			break;
		}
		// Advanced before checking so the next printQuestions reads the following array element.
		printcount++;
		checkAnswer(rightans);
		// Connectivity only raises a toast here; the answer has already been processed.
		isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent == false){
			Toast.makeText(QuestionActivityNew.this, "No Internet Connection!!!", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * A correct answer adds a coin and goes through the 100-coin check to firstRightAnswer. A
	 * wrong one plays a buzzer, reports the score and, after about 1.2 seconds, hands off to
	 * AdvertisementManager.
	 */
	public void checkAnswer(final String correctAnswer){
		
		// Exact string match, so the server's answer field must equal the option text as
		// displayed.
		if(answer.equals(correctAnswer)){
			coincount++;
			tv_coin.setText(""+coincount);
			// Saved immediately, so every coin earned persists even if the game ends on the next
			// question.
			edt.putString("coin", ""+coincount);
			edt.commit();
			// Going from 99 to 100 coins triggers this; cashcoin then stays 2 for the rest of the
			// game.
			if((coincount % 100==0)&&(coincount!=0)){
				cashcoin=2;
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent == true){
					// The dialog's OK button calls firstRightAnswer, so round milestones and the
					// next question still follow the bonus.
					hundredCoinsAlert(coincount);
					try{
						if(rightAnswerSound!=null){
							rightAnswerSound.stop();
						}
						String userid = shared.getString("userid", "");
						new UpdateUserTbCashForCoins().invokeWSUpdateCashFromCoins(QuestionActivityNew.this,userid, coincount, cashcoin, uniqueId);
					}catch(Exception e){
						
					}
					new NotificationDisplayManager().displayNotification(QuestionActivityNew.this, "2Rs");
				}else{
					// Without a connection the game halts at the no-internet alert and
					// firstRightAnswer is not reached.
					try{
						rightAnswerSound.stop();
					}catch(Exception e){
						
					}
					new NoInternetCommonAlert().noInternetConnectionAlert(QuestionActivityNew.this, "questionspage");
				}
				
			}else{
				firstRightAnswer();
			}
			
		}
		else{
			
			if(tickSound.isPlaying()){
				tickSound.stop();
			}
			failSound=MediaPlayer.create(this, R.raw.fail_buzzer);
			failSound.start();
			
			// qno - 1 is the number answered correctly, e.g. a wrong answer on question 7 reports
			// 6.
			callUpdateUserTable(qno-1);

			// onTick shows the correct answer and onFinish stops the buzzer, hands off and closes
			// the dialog. Each tick builds a new Dialog and overwrites dialogWrongAnswer, so
			// onFinish closes only the latest one.
			new CountDownTimer(1200, interval) {

			    @Override
			    public void onTick(long millisUntilFinished) {
			    	wrongAnswer(correctAnswer);
			        
			    }

			    @Override
			    public void onFinish() {
			       
			    	if(failSound.isPlaying()){
			    		failSound.stop();
					}
			    	new AdvertisementManager().showAdvertisement(QuestionActivityNew.this, qno-1, (cashmain+cashcoin),cash, quetype);
		       	    
		       	    try {
	       	            dialogWrongAnswer.dismiss();
		       	     } catch (Exception e2) {
	        		 
	       	     }
			    	
			    }
			}.start();
		}
	}
	
	/**
	 * Full-screen, non-cancelable, with its OK button hidden, so only the timer in checkAnswer
	 * closes it.
	 */
	public void wrongAnswer(String correctAnswer){
		
		dialogWrongAnswer = new Dialog(QuestionActivityNew.this);
		dialogWrongAnswer.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogWrongAnswer.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogWrongAnswer.setContentView(R.layout.wrong_answer);
		dialogWrongAnswer.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		dialogWrongAnswer.setCancelable(false);
		TextView tvRightLabel =dialogWrongAnswer.findViewById(R.id.text_right_label);
		tvRightLabel.setTypeface(typeFace);
		tvanswer =dialogWrongAnswer.findViewById(R.id.text_right_answer);
		tvanswer.setText(correctAnswer);
		tvanswer.setTypeface(typeFace);
		Button dialogButton = dialogWrongAnswer.findViewById(R.id.bt_ok2);
		dialogButton.setVisibility(View.INVISIBLE);
		dialogWrongAnswer.show();
	
	}
	
	
	/**
	 * qno is the question just answered correctly. Questions 5 and 10 set a milestone and show
	 * roundAlert, whose OK continues with rightAnswer. Question 15 reports the full score and
	 * opens WinnersAlert instead of another question.
	 */
	public void firstRightAnswer(){
		
		
		if(qno==5){
			
			  cash="1Rs";
			  cashmain=1;
           isInternetPresent = cd.isConnectingToInternet();
			if(isInternetPresent == true){
				roundAlert(coincount, cash,"1");
				String userid = shared.getString("userid", "");
				// A fixed amount of 1 is sent here and at question 10, whereas the 100-coin path
				// sends cashcoin.
				new UpdateUserTbCashForCoins().invokeWSUpdateCashFromCoins(QuestionActivityNew.this,userid, coincount, 1,uniqueId);
			}else{
				new NoInternetCommonAlert().noInternetConnectionAlert(QuestionActivityNew.this, "questionspage");
			}
			  
		
		}
		else if(qno==10){
			  cash="2Rs";
			  cashmain=2;
			  isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent == true){
				roundAlert(coincount, cash,"2");
				String userid = shared.getString("userid", "");
				new UpdateUserTbCashForCoins().invokeWSUpdateCashFromCoins(QuestionActivityNew.this,userid, coincount, 1,uniqueId);
				}else{
					new NoInternetCommonAlert().noInternetConnectionAlert(QuestionActivityNew.this, "questionspage");
				}
			 
		}
		else if(qno==15){
			 cash="5Rs";
			 cashmain=5;
			 isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent == true){
				callUpdateUserTable(qno);
				// The total is the last milestone plus any coin bonus, e.g. 5 + 2 = 7 once 100
				// coins were reached.
				double cashtotal=cashmain+cashcoin;
				new WinnersAlert().winnersAlert(QuestionActivityNew.this, qno, cashtotal, cash, quetype);
				}else{
					new NoInternetCommonAlert().noInternetConnectionAlert(QuestionActivityNew.this, "questionspage");
				}
			
			
		}else{
			rightAnswer();
		}
	}
     /*For right answer */
	public void rightAnswer(){
		

		// Shows the round of the upcoming question, e.g. after question 5 it shows 2, matching the
		// 16-second timer for questions 6-10.
		if((qno<=4)){
			round="1";
			tvrou.setText("1");
		}else if((qno>=5)&&(qno<=9)){
			round="2";
			tvrou.setText("2");
		}else if((qno>=10)&&(qno<=15)){
			round="3";
			tvrou.setText("3");
		}
		
		// The previous player is released before a new one is created, so only one right-answer
		// player is held at a time.
		if(rightAnswerSound!=null){
			rightAnswerSound.release();
		}
		rightAnswerSound=MediaPlayer.create(this, R.raw.right_ans_001);
		rightAnswerSound.start();
		
			nextQuestionAlert();
		 
	}
	
	public void nextQuestionAlert(){
		
		final Dialog dialogAnswered = new Dialog(context);
		dialogAnswered.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogAnswered.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAnswered.setContentView(R.layout.next_question);
		dialogAnswered.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		dialogAnswered.setTitle(null);
		dialogAnswered.setCancelable(false);
		TextView tvtick=dialogAnswered.findViewById(R.id.text_tick);
		tvtick.setTypeface(typeFace, Typeface.BOLD);
		TextView tvRight=dialogAnswered.findViewById(R.id.textView1);
		tvRight.setTypeface(typeFace);
		Button dialogButton = dialogAnswered.findViewById(R.id.bt_next1);
		// Next stops the sound and calls printQuestions, which restarts the countdown. Quit
		// reports qno, all answered correctly, and hands off to AdvertisementManager.
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(rightAnswerSound.isPlaying()){
					rightAnswerSound.stop();
				}
				printQuestions();
				dialogAnswered.dismiss();
			}
		});

		Button dialogQuit = dialogAnswered.findViewById(R.id.bt_quit1);
		dialogQuit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(rightAnswerSound.isPlaying()){
					rightAnswerSound.stop();
				}
				 callUpdateUserTable(qno);
				 new AdvertisementManager().showAdvertisement(QuestionActivityNew.this, qno, (cashmain+cashcoin),cash, quetype);
				 dialogAnswered.dismiss();
				 
			}
		});
		dialogAnswered.show();
	}

	 
	/**
	 * Shows the new coin total; its OK button resumes the normal flow through firstRightAnswer.
	 */
	public void hundredCoinsAlert(int coins){
		 
		 final Dialog dialogRound = new Dialog(QuestionActivityNew.this);
			dialogRound.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialogRound.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogRound.setContentView(R.layout.hundred_coin);
			dialogRound.getWindow().setLayout(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			dialogRound.setCancelable(false);
			TextView tvWonHundred =dialogRound.findViewById(R.id.text_won_hundred);
			tvWonHundred.setTypeface(typeFace);
			TextView tvHowManyCoins =dialogRound.findViewById(R.id.howmanycoins);
			tvHowManyCoins.setTypeface(typeFace);
			TextView tvCoins =dialogRound.findViewById(R.id.hundred_number);
			tvCoins.setText(""+coins);
			tvCoins.setTypeface(typeFace);
			
			Button bt_hundred= dialogRound.findViewById(R.id.bt_ok5);
			bt_hundred.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				dialogRound.dismiss();
				firstRightAnswer();
		}
	});
		dialogRound.show();
  }
	
/**
 * Shown after questions 5 and 10 with the round number, coins and cash label; its OK button
 * continues with rightAnswer.
 */
public void roundAlert(int coins,String cashWon,String roundNo){
		 
		 final Dialog dialogRound = new Dialog(QuestionActivityNew.this);
			dialogRound.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			dialogRound.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogRound.setContentView(R.layout.round_complete);
			dialogRound.getWindow().setLayout(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			dialogRound.setCancelable(false);
			TextView tvRoundLabel =dialogRound.findViewById(R.id.round_textView);
			tvRoundLabel.setTypeface(typeFace);
			TextView tvCoinLabel =dialogRound.findViewById(R.id.coin_textView);
			tvCoinLabel.setTypeface(typeFace);
			TextView tvRechargeLabel =dialogRound.findViewById(R.id.recharge_textView);
			tvRechargeLabel.setTypeface(typeFace);
			TextView tvround =dialogRound.findViewById(R.id.round_number);
			tvround.setText(roundNo);
			tvround.setTypeface(typeFace);
			TextView tvcoin =dialogRound.findViewById(R.id.tv_coininalert2);
			tvcoin.setText(""+coins);
			tvcoin.setTypeface(typeFace);
			TextView tvcash=dialogRound.findViewById(R.id.tv_cash2);
			tvcash.setText(cashWon);
			tvcash.setTypeface(typeFace);
			
			 dialogRound.show();
			
			Button bt_ok1 = dialogRound.findViewById(R.id.bt_ok4);
				bt_ok1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogRound.dismiss();
						rightAnswer();
					}
				
				});
		
  }
	/**
	 * Drives the per-question countdown: each tick shows whole seconds left and the finish handles
	 * the time-out.
	 */
	public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
        	try{
        		
        		if(questionSound.isPlaying()){
                 	questionSound.stop();
                 }
                 if(tickSound.isPlaying()){
                 	tickSound.stop();
                 }
                 timeOutSound=MediaPlayer.create(QuestionActivityNew.this, R.raw.timeout);
                 timeOutSound.start();
                 // The time-out sound is started before this check and stopped again if the screen
                 // turns out to be locked.
                 KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                 // when the screen is locked, show the time-out state on resume instead
                 if( myKM.inKeyguardRestrictedInputMode()){
                 	if(timeOutSound.isPlaying()){
        				timeOutSound.stop();
        			}
                 	time_out_variable = true;
                 }
                 else{
                 timeOutAlert();
                 }
             }catch (Exception e) {
        		// Any failure while handling the time-out sends the user to HomeActivity.
        		Intent intentl = new Intent(QuestionActivityNew.this, HomeActivity.class);
     	    	startActivity(intentl);
    		 }
       
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 18500 ms left shows "18".
            tv_time.setText("" + millisUntilFinished / 1000);
           
        }
    }
	
	
    /**
     * A new timer object is made on every call but started only when the flag is clear; onClick
     * clears it after each answer.
     */
    public void startTimer(long startTime){
    	countDownTimer = new MyCountDownTimer(startTime, interval);
        tv_time.setText(tv_time.getText() + String.valueOf(startTime / 1000));
        if (!timerHasStarted) {
            countDownTimer.start();
            timerHasStarted = true;
        } 
    }
    
	   
	   /**
	    * Inclusive on both ends, e.g. min 1 and max 4 gives nextInt(4) + 1, a value from 1 to 4. A
	    * max below min makes the nextInt bound non-positive, which throws
	    * IllegalArgumentException.
	    */
	   public static  int randInt(int min, int max) {
		   Random rand = new Random();
	    return rand.nextInt((max - min) + 1) + min;
	   }
    /*****Time Out Alert********/
		public void timeOutAlert(){
		// Reuses the Dialog built in onCreate. requestWindowFeature comes before setContentView
		// because Android rejects feature requests once content is set.
		dialogTimeOut.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogTimeOut.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTimeOut.setContentView(R.layout.time_out);
		dialogTimeOut.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		dialogTimeOut.setCancelable(false);
		
		dialogTimeOut.show();
		
			
		Button bttimeok= dialogTimeOut.findViewById(R.id.bt_ok1);
		bttimeok.setOnClickListener(new OnClickListener() {
				
		@Override
		public void onClick(View arg0) {
				
			if(timeOutSound.isPlaying()){
				timeOutSound.stop();
			}
			
			// The timed-out question was not answered, so qno - 1 is reported.
			callUpdateUserTable(qno-1);
			new AdvertisementManager().showAdvertisement(QuestionActivityNew.this, qno-1, (cashmain+cashcoin),cash, quetype);
			
			dialogTimeOut.dismiss();
				
				
		}
	});
		
}
	@Override
	public void onBackPressed() {
		// Back never leaves the game directly; it always asks for confirmation first.
		quitAlert();
	}
	
	
	public void quitAlert() {

		final Dialog dialogFilter = new Dialog(context);
		dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFilter.setContentView(R.layout.common_alert_two_button);
		dialogFilter.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialogFilter.setCancelable(false);
		TextView tvTitle = dialogFilter
				.findViewById(R.id.tv_label_title_common_alert_two);
		tvTitle.setText("Quit");
		TextView tvDescription = dialogFilter
				.findViewById(R.id.tv_common_alert_two_description);
		tvDescription.setText("Are you Sure, you want to quit ?");
		TextView tvButton1 = dialogFilter
				.findViewById(R.id.tv_first_button_common_alert_two);
		tvButton1.setText("Yes");
		TextView tvButton2 = dialogFilter
				.findViewById(R.id.tv_second_button_common_alert_two);
		tvButton2.setText("No");
		RelativeLayout btYes = dialogFilter
				.findViewById(R.id.relativeLayout_first_button_common_alert_two);
		btYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialogFilter.dismiss();
				// Null checks are needed because back can be pressed before the first question has
				// created the timer and players.
				if(countDownTimer!=null){
					countDownTimer.cancel();
				}
				if(questionSound!=null && questionSound.isPlaying()){
					questionSound.stop();
				}
				 if(tickSound!=null && tickSound.isPlaying()){
				tickSound.stop();
				}
				// Reports qno as it stands, e.g. quitting while question 3 is shown reports 3.
				callUpdateUserTable(qno);
				 Intent i1 = new Intent(QuestionActivityNew.this, HomeActivity.class);
		    	 startActivity(i1);
			}
		});

		RelativeLayout btNo = dialogFilter
				.findViewById(R.id.relativeLayout_second_button_common_alert_two);
		btNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogFilter.dismiss();
			}
		});

		dialogFilter.show();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Replaces the quiz with the hidden time-out text and a button that reports qno - 1 and
		// hands off to AdvertisementManager. The flag is not cleared, so every later resume
		// repeats this.
		if(time_out_variable){
			mainLayout.setVisibility(View.INVISIBLE);
			btsam.setVisibility(View.VISIBLE);
			tv_hidetimeout.setTypeface(typeFace);
			tv_hidetimeout.setVisibility(View.VISIBLE);
			btsam.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					callUpdateUserTable(qno-1);
					new AdvertisementManager().showAdvertisement
					(QuestionActivityNew.this, qno-1, (cashmain+cashcoin),cash, quetype);
				}
			});
		}
		try {
			// Keeps the Vungle SDK's lifecycle paired with onPause.
			vunglePub.onResume();
		} catch (Exception e) {
			
		}
		
	}


	/**
	 * Totals stored cash plus the coin bonus, e.g. a stored "3.0" and cashcoin 2 give 5.0, then
	 * sends it with the stored coin string to GameOverTask.
	 */
	public void callUpdateUserTable(int queno){

		String userid = shared.getString("userid", "");
	    double cashmai = Double.parseDouble((shared.getString("cashmai", "")))+ cashcoin;
		GameOverTask gameFinish = new GameOverTask(QuestionActivityNew.this, userid, queno, shared.getString("coin", ""),cashmain,cashmai,quetype,uniqueId);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
			// lets this report run without waiting behind other tasks.
			gameFinish.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
        	gameFinish.execute(new String[0]);
        }
	
	}

	/**
	 * Only the framework's default view state is saved; fields such as qno, printcount and
	 * messageQuestions are not written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}


	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void finish() {
		super.finish();

	}

	
	@Override
	protected void onPause() {
		// Only the Vungle SDK is paused; the question countdown is not cancelled here, which is
		// how MyCountDownTimer can finish while the screen is locked.
		super.onPause();
		try {
			vunglePub.onPause();
		} catch (Exception e) {			
		}

	}

	@Override
	protected void onDestroy() {
		// Nothing is released here; MediaPlayer instances are released only when printQuestions or
		// rightAnswer replace them.
		super.onDestroy();

	}

	
	@Override
	public boolean isFinishing() {
		return super.isFinishing();
	}


}
