/*
 * Posts the finished game's values to the "gameover" endpoint from the task's background thread.
 * The SyncHttpClient answers on that same thread. The plain handler discards the answer, so the
 * app never learns whether the post succeeded.
 */
package com.fennetix.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

/**
 * Records a finished game on the web service and sets the user's account to cashmai + cashm.
 */
public class GameOverTask extends AsyncTask<String,Void,Void> {
    Context context;
    String userid,coin,uniqueId;
    int questionNo,questionType;
    double cashm,cashmai;

    public GameOverTask(Context context,String userid,int questionNo,String coin,double cashm,double cashmai,int questionType,String uniqueId){
        this.context=context;
        this.userid=userid;
        this.questionNo=questionNo;
        this.coin=coin;
        this.cashm=cashm;
        this.cashmai=cashmai;
        this.questionType=questionType;
        this.uniqueId=uniqueId;
    }

    @Override
    protected Void doInBackground(String... params){
        WebServiceRequest.post(new SyncHttpClient(),context,"gameover",new AsyncHttpResponseHandler(),"userId",userid,"questionNo",questionNo,"coins",coin,"cashm",cashm,"cashmai",cashmai,"questionType",questionType,"uniqueId",uniqueId);
        return null;
    }
}
