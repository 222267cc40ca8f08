/*
 * Shows a non-cancellable two-button prompt asking the user to read the rules before playing. The
 * first button, labelled Ok, closes the dialog and opens InstructionsActivity; the second, Not
 * Now, only closes it and leaves the calling screen in place. Title, description and both button
 * labels are written in code onto the generic two-button layout.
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

import com.fennetix.rechargepatiquiz.InstructionsActivity;
import com.fennetix.rechargepatiquiz.R;

public class ToCheckRulesAlert {
    public void notifyRulesalert(final Context context) {

        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_two_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Without cancel the user must pick one of the two buttons to get past the prompt.
        dialogFilter.setCancelable(false);

        TextView tvTitle=dialogFilter.findViewById(R.id.tv_label_title_common_alert_two);
        tvTitle.setText("Rules");

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_two_description);
        tvDescription.setText("Please go through the Rules before playing !");

        TextView tvFirstButton=dialogFilter.findViewById(R.id.tv_first_button_common_alert_two);
        // Only the label text is set here; the click handlers are attached to the surrounding
        // RelativeLayouts, not to these TextViews.
        tvFirstButton.setText("Ok");

        TextView tvSecondButton=dialogFilter.findViewById(R.id.tv_second_button_common_alert_two);
        tvSecondButton.setText("Not Now");

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_first_button_common_alert_two);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                Intent intent = new Intent(context, InstructionsActivity.class);
                context.startActivity(intent);
            }
        });

        RelativeLayout btNotNow=dialogFilter.findViewById(R.id.relativeLayout_second_button_common_alert_two);
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No navigation happens, so control stays with whatever screen showed the prompt.
                dialogFilter.dismiss();
            }
        });

        dialogFilter.show();
    }
}
