package com.melvodor.lobi.libnakamap.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.melvodor.lobi.libnakamap.R;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;

import java.util.List;

/**
 * The action bar's notifications button: it shows the number of the user's notifications, and a
 * tap lists their titles.
 */
public class NotificationUtil {

    public static ActionBar.TextButton setupActionBarNotifications(final Context context,
            final ActionBar actionBar) {
        final ActionBar.TextButton button = new ActionBar.TextButton(context);
        button.setId(R.id.lobi_action_bar_notification);
        button.setIconImage(R.drawable.lobi_action_bar_notification);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup(context, actionBar);
            }
        });
        actionBar.addActionBarButtonWithSeparator(button);
        return button;
    }

    /** Fetches the notifications and shows their count on the bar's notifications button. */
    public static void getNotifications(Context context, ActionBar actionBar) {
        fetch(context, actionBar, false);
    }

    /** Fetches the notifications, shows their count and lists their titles in a dialog. */
    public static void openPopup(Context context, ActionBar actionBar) {
        fetch(context, actionBar, true);
    }

    private static void fetch(final Context context, final ActionBar actionBar, final boolean popup) {
        CoreAPI.getNotifications(ApiClient.withToken(),
                new CoreAPI.DefaultAPICallback(context) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        final List<String> titles = ((APIRes.GetNotifications) response).notifications;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((ActionBar.TextButton) actionBar.findViewById(R.id.lobi_action_bar_notification))
                                        .setText(String.valueOf(titles.size()));
                                if (popup) {
                                    new AlertDialog.Builder(context)
                                            .setTitle(R.string.lobi_notifications)
                                            .setItems(titles.toArray(new String[0]), null).show();
                                }
                            }
                        });
                    }
                });
    }
}
