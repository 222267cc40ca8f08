/*
 * Builds and posts one auto-cancelling notification whose text embeds the given amount.
 */
package com.fennetix.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fennetix.rechargepatiquiz.R;

/**
 * Tells the player, in a notification, the recharge amount won for 100 coins.
 */
public class NotificationDisplayManager {
    static final String CHANNEL="rewards";

    public void displayNotification(Context context,String amount){
        NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder=new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text,amount))
                .setAutoCancel(true);
        // From Android O on, a notification must name a channel. Creating a channel whose id
        // already exists does not duplicate it, so doing it on every call is fine.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,context.getString(R.string.app_name),NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL);
        }
        // The fixed id 1 makes a new notification replace an earlier one that is still shown,
        // instead of stacking beside it.
        manager.notify(1,builder.build());
    }
}
