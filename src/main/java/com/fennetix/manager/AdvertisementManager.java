/*
 * Loads one interstitial ad per call and shows it as soon as it has loaded. When the ad closes or
 * fails to load, the optional next intent is started, so after a game the results screen opens
 * either way. Each call replaces the interstitial field, and the listener reads that field when it
 * shows the ad.
 */
package com.fennetix.manager;

import android.app.Activity;
import android.content.Intent;

import com.fennetix.rechargepatiquiz.FinishRetryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial ad; after a game it then opens FinishRetryActivity with the results.
 */
public class AdvertisementManager {
    static final String AD_UNIT_ID="ca-app-pub-3940256099942544/1033173712";
    InterstitialAd interstitial;

    public void showAdvertisement(Activity activity){
        // With no next intent, the ad is only shown and nothing is started afterwards.
        showAdvertisement(activity,null);
    }

    /** The extras carry the same keys and types as WinnersAlert's. */
    public void showAdvertisement(Activity activity,int qno,double cashtotal,String cash,int qtype){
        Intent ifinish=new Intent(activity,FinishRetryActivity.class);
        ifinish.putExtra("questionsno",qno);
        ifinish.putExtra("cashmaina",cashtotal);
        ifinish.putExtra("recash",cash);
        ifinish.putExtra("questiontype",qtype);
        showAdvertisement(activity,ifinish);
    }

    private void showAdvertisement(final Activity activity,final Intent next){
        interstitial=new InterstitialAd(activity);
        interstitial.setAdUnitId(AD_UNIT_ID);
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                // A failed load takes the same path as a closed ad, so the results screen still
                // opens when no ad is available.
                onAdClosed();
            }

            @Override
            public void onAdClosed(){
                if(next!=null){
                    activity.startActivity(next);
                }
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
