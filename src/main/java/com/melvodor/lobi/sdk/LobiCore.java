/*
 * Keeps the SDK's one shared setup: setup stores the application context in a static instance and
 * registers the invitation and chat screens with PathRouter. setupIfNecessaryOrThrow guards the
 * code that needs that instance. Sign-in is judged from the stored current user's token.
 */
package com.melvodor.lobi.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.activity.InvitationActivity;
import com.melvodor.lobi.sdk.chat.LobiChatModule;

/** The SDK's setup: the host app calls setup(Context) once before anything else. */
public class LobiCore {

    private static LobiCore instance;

    private final Context context;

    private LobiCore(Context context) {
        this.context = context;
    }

    public static void setup(Context context) {
        // Only the application context is kept, so the static field never holds an activity;
        // calling setup again replaces the instance.
        instance = new LobiCore(context.getApplicationContext());
        PathRouter.registerPath("/invitation", InvitationActivity.class);
        LobiChatModule.registerPath();
    }

    public static void setupIfNecessaryOrThrow() {
        // Only checks; it never runs setup, since no Context is at hand here.
        if (instance == null) {
            throw new IllegalStateException("LobiCore.setup(Context) was not called");
        }
    }

    /** null before setup. */
    public static LobiCore sharedInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public static boolean isSignedIn() {
        final UserValue user = AccountDatastore.getCurrentUser();
        // A stored user whose token is null or "" counts as signed out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    /** New accounts are named after the app. */
    public String getNewAccountBaseName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
