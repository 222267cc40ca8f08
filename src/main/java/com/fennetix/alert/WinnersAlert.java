/*
 * Shows a full-screen, non-cancellable winner dialog and, when its button is tapped, dismisses it
 * and opens FinishRetryActivity carrying the quiz results passed in. The four value arguments are
 * only forwarded as intent extras; nothing here reads or changes them.
 */
package com.fennetix.alert;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fennetix.rechargepatiquiz.FinishRetryActivity;
import com.fennetix.rechargepatiquiz.R;

public class WinnersAlert {
    public void winnersAlert(final Context context,final int qno,final double cashtotal,final String cash,final int qtype){
        final Dialog dialogRound=new Dialog(context);
        // The enter and exit animation comes from the PauseDialogAnimation style placed on the
        // window attributes.
        dialogRound.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogRound.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogRound.setContentView(R.layout.winner);
        dialogRound.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);
        dialogRound.setCancelable(false);
        Button bt_okwinner=dialogRound.findViewById(R.id.bt_ok6);
        bt_okwinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRound.dismiss();
                Intent ifinish2=new Intent(context,FinishRetryActivity.class);
                // Keys and types must match what FinishRetryActivity reads: qno and qtype go in as
                // int, cashtotal as double and cash as String.
                ifinish2.putExtra("questionsno",qno);
                ifinish2.putExtra("cashmaina",cashtotal);
                ifinish2.putExtra("recash",cash);
                ifinish2.putExtra("questiontype",qtype);
                context.startActivity(ifinish2);
            }
        });
        dialogRound.show();
    }
}
