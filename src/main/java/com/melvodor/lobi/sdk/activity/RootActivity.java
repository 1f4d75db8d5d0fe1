/*
 * Gets the SDK's flow started from any context. startActivity packs the extras plus "path" into an
 * intent for this screen, and onCreate checks for a user. route runs right away when someone is
 * signed in; otherwise it runs only after the signup answers success, with after_signup added. A
 * failed signup closes the screen without routing.
 */
package com.melvodor.lobi.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.chat.LobiChatModule;

import org.json.JSONObject;

/**
 * The SDK's entry screen. It signs up first when there is no user, then hands its extras (with
 * "path") to the chat module or to PathRouter, and closes.
 */
public class RootActivity extends Activity {

    public static void startActivity(String path) {
        startActivity(path, new Bundle());
    }

    public static void startActivity(String path, Bundle extras) {
        final Context context = LobiCore.sharedInstance().getContext();
        final Intent intent = new Intent(context, RootActivity.class);
        intent.putExtras(extras);
        // "path" is put after the extras, so it replaces any "path" the given bundle carried.
        intent.putExtra("path", path);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and the stored context may be of either kind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LobiCore.isSignedIn()) {
            route();
            return;
        }
        LobiCoreAPI.signupWithBaseName(LobiCore.sharedInstance().getNewAccountBaseName(),
                new LobiCoreAPI.APICallback() {
                    @Override
                    public void onResult(int resultCode, JSONObject result) {
                        if (resultCode == 0) {
                            // The flag is set on this activity's own intent, so it travels in the
                            // extras that route forwards.
                            getIntent().putExtra("after_signup", true);
                            route();
                        } else {
                            // Any nonzero result code ends the flow here.
                            finish();
                        }
                    }
                });
    }

    void route() {
        // The chat module gets the first chance at the intent. Only when it returns false does
        // PathRouter receive the extras, whose "path" picks the screen.
        if (!LobiChatModule.overrideRouting(getIntent())) {
            PathRouter.startPath(getIntent().getExtras());
        }
        // No layout is ever set, so the screen closes as soon as routing has been handed off.
        finish();
    }
}
