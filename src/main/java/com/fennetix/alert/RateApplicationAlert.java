/*
 * Shows a three-button rating prompt and records the choice as a "display" string in the private
 * "Ratealert" preferences file. The first two buttons store "show" and the third stores "hide".
 * Every button dismisses the dialog, writes the preference, then navigates: the first to the store
 * listing, the other two to LoginCheck with an EXIT extra.
 */
package com.fennetix.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fennetix.rechargepatiquiz.LoginCheck;
import com.fennetix.rechargepatiquiz.R;

public class RateApplicationAlert {
    /**
     * shared and edt are reassigned on each rateApplication call and captured by the click
     * listeners, so the listeners use the editor from the latest call.
     */
    SharedPreferences shared;
    SharedPreferences.Editor edt;

    public void rateApplication(final Context context){
        shared=context.getSharedPreferences("Ratealert", Context.MODE_PRIVATE);
        edt=shared.edit();
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_three_button);
        // Unlike the other alerts this one never calls setCancelable(false), so a back press can
        // close it without any preference being written.
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        RelativeLayout btNow=dialogFilter.findViewById(R.id.relativeLayout_first_button_common_alert_three);
        btNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                edt.putString("display","show");
                // commit writes synchronously, so the value is stored before the store page opens.
                edt.commit();
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fennetix.rechargepatiquiz"));
                context.startActivity(i1);
            }
        });

        RelativeLayout btLater=dialogFilter.findViewById(R.id.relativeLayout_second_button_common_alert_three);
        btLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                edt.putString("display","show");
                edt.commit();
                Intent intent = new Intent(context, LoginCheck.class);
                // CLEAR_TOP removes activities above an existing LoginCheck in the task; the EXIT
                // extra is left for LoginCheck to interpret.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                context.startActivity(intent);
            }
        });

        RelativeLayout btDontask=dialogFilter.findViewById(R.id.relativeLayout_third_button_common_alert_three);
        btDontask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                // Storing "hide" is the only difference from the second button; the navigation
                // that follows is identical.
                edt.putString("display","hide");
                edt.commit();
                Intent intent = new Intent(context, LoginCheck.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                context.startActivity(intent);
            }
        });

        dialogFilter.show();
    }
}
