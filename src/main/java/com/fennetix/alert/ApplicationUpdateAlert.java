/*
 * Shows a non-cancellable single-button alert telling the user an update is required and, on tap,
 * dismisses itself and opens the app's store listing. Nothing is returned or stored; the caller
 * only supplies the context used by both the dialog and the view intent.
 */
package com.fennetix.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetix.rechargepatiquiz.R;

public class ApplicationUpdateAlert {
    public void applicationUpdateAlert(final Context context){
        final Dialog dialogFilter=new Dialog(context);
        dialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFilter.setContentView(R.layout.common_alert_single_button);
        dialogFilter.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With cancel disabled the only exit is the button, which always leaves for the store
        // page.
        dialogFilter.setCancelable(false);

        TextView tvTitle=dialogFilter.findViewById(R.id.tv_title_common_alert_single);
        tvTitle.setText("Rechargepati Update");

        TextView tvDescription=dialogFilter.findViewById(R.id.tv_common_alert_single_description);
        tvDescription.setText("You need to update your application to continue !");

        RelativeLayout btOk=dialogFilter.findViewById(R.id.relativeLayout_ok_common_alert_single);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFilter.dismiss();
                // ACTION_VIEW with a web URI lets the system pick a handler such as a store app or
                // a browser; the id in the URI matches this app's package.
                Intent intentUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fennetix.rechargepatiquiz"));
                context.startActivity(intentUpdate);
            }
        });

        dialogFilter.show();
    }
}
