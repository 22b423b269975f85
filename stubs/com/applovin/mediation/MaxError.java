/** Stand-in for AppLovin MAX's error (not served here): why a load or a show failed. */
package com.applovin.mediation;

public class MaxError {
    private final String message;
    private final String waterfall;

    public MaxError(String message, String waterfall) {
        this.message = message;
        this.waterfall = waterfall;
    }

    public String getMessage() {
        return message;
    }

    /** The networks asked before the failure, in order. */
    public String getWaterfall() {
        // MAX returns MaxAdWaterfallInfo here, not text.
        return waterfall;
    }

    @Override
    public String toString() {
        return "MaxError{" + message + "}";
    }
}
