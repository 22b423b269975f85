package sdk;

/**
 * Ready once both ad SDKs have finished initialising.
 */
public final class SdkInit {
    private static int initialized;

    /**
     * Each SDK's init callback adds one, so two calls mean both SDKs have reported.
     */
    public static boolean isInit() {
        return initialized >= 2;
    }

    public static void onInitialized() {
        initialized++;
    }
}
