/*
 * Shows a non-cancellable single-button alert reporting a server connection failure, then routes
 * the user according to the caller tag passed as from. The dialog uses the shared single-button
 * layout, so its title and description views are filled in code. Tapping the button dismisses the
 * dialog first and only then picks a destination.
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

public class ApplicationStopAlert {
    public void applicationStopAlert(final Context context, final String from){
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_single_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back press cannot close it, so the button is the only way out and the routing below
        // always runs.
        dialogFilter.setCancelable(false);
        TextView tvTitle=dialogFilter.findViewById(R.id.tv_title_common_alert_single);
        tvTitle.setText("Server Connection failure");

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_single_description);
        tvDescription.setText("Server Connection failure, please come back and try again later!");

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                // from must be non-null because equals is called on it; "questionpage" reopens
                // HomeActivity, "register" sends the user to the device home screen, and any other
                // value only closes the dialog.
                if(from.equals("questionpage")) {
                    Intent intentHome = new Intent(context, HomeActivity.class);
                    context.startActivity(intentHome);
                }else if(from.equals("register")){
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // The flag lets the home-screen launch work even when context is not an
                    // Activity, which Android requires for starting activities from other
                    // contexts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        dialogFilter.show();
    }
}
