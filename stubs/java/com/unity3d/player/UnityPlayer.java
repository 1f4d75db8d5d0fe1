// Stand-in for com.unity3d.player.UnityPlayer, which the game engine supplies at run time: it holds
// the game's Activity and keeps (and prints) each message sent to the game instead of delivering it.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent, in order, as {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[] {gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
