/*
 * Makes sure LobiCore is set up before a Unity call, builds the reply text for a request, and
 * passes text to a Unity object through UnitySendMessage.
 */
package com.melvodor.lobi.sdk.utils;

import com.melvodor.lobi.sdk.LobiCore;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the Unity bridge: setup from the game's activity, and the replies sent to the game,
 * JSON text of the form {"requestId":..., "status":"success"|"error", "code":..., "result":{...}|null}.
 */
public class UnityUtils {

    public static void checkSetup() {
        // A non-null shared instance means setup already ran, so repeat calls do nothing.
        if (LobiCore.sharedInstance() == null) {
            LobiCore.setup(UnityPlayer.currentActivity);
        }
    }

    public static String successMessage(String requestId, int code, JSONObject result) {
        return message(requestId, "success", code, result);
    }

    public static String errorMessage(String requestId, int code, JSONObject result) {
        return message(requestId, "error", code, result);
    }

    /**
     * Both public builders share this and differ only in status: successMessage("r1", 0, obj)
     * gives status "success", and errorMessage gives the same fields with "error".
     */
    private static String message(String requestId, String status, int code, JSONObject result) {
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("requestId", requestId);
        message.put("status", status);
        message.put("code", code);
        message.put("result", result);
        return new JSONObject(message).toString();
    }

    public static void unitySendMessage(String object, String method, String text) {
        UnityPlayer.UnitySendMessage(object, method, text);
    }

}
