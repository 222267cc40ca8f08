/*
 * Shows a non-cancellable single-button alert with a caller-supplied title and description, so one
 * layout serves any message. The from tag decides whether tapping the button also returns to
 * HomeActivity after the dialog closes.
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

public class CommonAlertDialogueBox {
    public void commonAlert(final Context context,final String from,String title,String description) {
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_single_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogFilter.setCancelable(false);

        TextView tvTitle=dialogFilter.findViewById(R.id.tv_title_common_alert_single);
        // title and description go straight to setText with no checks or trimming.
        tvTitle.setText(title);

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_single_description);
        tvDescription.setText(description);

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                // Only the exact value "questionspage" triggers navigation; from must be non-null
                // since equals is called on it, and for every other tag the tap just closes the
                // dialog.
                if(from.equals("questionspage")) {
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    context.startActivity(intent1);
                }
            }
        });

        dialogFilter.show();
    }
}
