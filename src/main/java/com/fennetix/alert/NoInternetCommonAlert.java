/*
 * Shows a non-cancellable single-button alert reporting a missing internet connection and, when
 * the button is tapped, closes it and may return to HomeActivity depending on the caller tag.
 * Title and description are fixed strings written into the shared single-button layout.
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

public class NoInternetCommonAlert {
    public void noInternetConnectionAlert(final Context context, final String from){
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_single_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogFilter.setCancelable(false);

        TextView tvTitle=dialogFilter.findViewById(R.id.tv_title_common_alert_single);
        tvTitle.setText("No Internet Connection");

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_single_description);
        tvDescription.setText("Check your internet connectivity and try again");

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing first means dismiss is called only while the dialog is still
                // on screen.
                if(dialogFilter.isShowing()){
                    dialogFilter.dismiss();
                }
                // "questionspage" and "finishpage" both open HomeActivity; any other non-null tag
                // only closes the dialog, and a null tag throws because equals is called on it.
                if(from.equals("questionspage")) {
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    context.startActivity(intent1);
                }else if(from.equals("finishpage")) {
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    context.startActivity(intent1);
                }
            }
        });

        dialogFilter.show();
    }
}
