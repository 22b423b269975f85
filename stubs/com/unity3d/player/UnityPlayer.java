/** Stand-in for Unity's player (not served here): keeps and logs each message sent to the game. */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    /** Each message as method=message, in the order sent. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // No GameObject receives the message, unlike Unity, which delivers it.
        messages.add(method + "=" + message);
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
