package app.assetpack;

import android.content.Context;

/**
 * Holds the app's Context for the graph.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    /**
     * Same as the constructor. This is the factory the component calls.
     */
    public static ContextModule fromContext(Context context) {
        return new ContextModule(context);
    }
}
