package com.melvodor.lobi.libnakamap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvodor.lobi.libnakamap.R;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;

/**
 * Remembers which tutorials were shown, in AccountDatastore: getIsShown per device,
 * getIsShownForNewUser per user (a new account sees them again). setIsShown marks both.
 */
public class TutorialUtil {

    public static boolean getIsShown(String key) {
        return AccountDatastore.getValue(key, Boolean.FALSE);
    }

    public static boolean getIsShownForNewUser(String key) {
        return AccountDatastore.getValue(userKey(key), Boolean.FALSE);
    }

    public static void setIsShown(String key) {
        AccountDatastore.setValue(key, Boolean.TRUE);
        AccountDatastore.setValue(userKey(key), Boolean.TRUE);
    }

    private static String userKey(String key) {
        return key + ":" + AccountDatastore.getCurrentUser().getUid();
    }

    public static class CommonTutorial {

        /** A tutorial text shown in a dialog. */
        public static class Tutorial {

            public interface OnDismissListener {
                void onDismiss();
            }

            private final Activity activity;

            private final int textId;

            private OnDismissListener listener;

            Tutorial(Activity activity, int textId) {
                this.activity = activity;
                this.textId = textId;
            }

            public void setOnDismissListener(OnDismissListener listener) {
                this.listener = listener;
            }

            public void display() {
                new AlertDialog.Builder(activity).setMessage(textId)
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        }).show();
            }
        }
    }

    public static class TutorialPrivateGroup {
        public static CommonTutorial.Tutorial build(Activity activity) {
            return new CommonTutorial.Tutorial(activity, R.string.lobi_tutorial_private_group);
        }
    }

    public static class TutorialPublicGroup {
        public static CommonTutorial.Tutorial build(Activity activity) {
            return new CommonTutorial.Tutorial(activity, R.string.lobi_tutorial_public_group);
        }
    }

    public static class TutorialAccountSwitch {
        public static CommonTutorial.Tutorial build(Activity activity) {
            return new CommonTutorial.Tutorial(activity, R.string.lobi_tutorial_account_switch);
        }
    }
}
