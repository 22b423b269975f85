package bridge;

import com.unity3d.player.UnityPlayer;

/**
 * Answers the game through Unity's messages to its receiver object.
 */
public final class PlatformImpl implements Platform {
    /**
     * Must match the receiving game object's name, or messages reach nothing.
     */
    public static final String RECEIVER = "AdSDK";

    public void sendEvent(String event, String value) {
        // event names the receiver's method; value is its single string argument.
        UnityPlayer.UnitySendMessage(RECEIVER, event, value);
    }
}
