/*
 * Shows a non-cancellable single-button alert about a slow connection and, after the tap dismisses
 * it, returns to HomeActivity for selected caller tags. The layout and flow match the other
 * single-button alerts; only the fixed texts and the recognised tags differ.
 */
package com.fennetix.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetix.rechargepatiquiz.HomeActivity;
import com.fennetix.rechargepatiquiz.R;

public class SlowInternetConnectionAlert {
    public void slowInternetAlert(final Context context,final String from){
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_single_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Cancel is disabled so the user must press the button, which guarantees the from-based
        // routing runs.
        dialogFilter.setCancelable(false);

        TextView tvTitle=dialogFilter.findViewById(R.id.tv_title_common_alert_single);
        tvTitle.setText("Slow Internet Connection");

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_single_description);
        tvDescription.setText("Your Internet Connection is too slow, Please try again later");

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                // "redeem" and "questionpage" both go to HomeActivity; other values just close the
                // dialog, and from must not be null because equals is called on it.
                if(from.equals("redeem")) {
                    Intent intentHome = new Intent(context, HomeActivity.class);
                    context.startActivity(intentHome);
                }else if(from.equals("questionpage")) {
                    Intent intentHome = new Intent(context, HomeActivity.class);
                    context.startActivity(intentHome);
                }
            }
        });

        dialogFilter.show();
    }
}
