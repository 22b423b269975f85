package model;

/**
 * A queue of the app's own events, named by the settings entry that holds its upload endpoint.
 */
public final class UploadTarget {

    /**
     * No equals or hashCode, so EventStore matches targets by identity; always pass the same
     * object.
     */
    public final String endpointKey;

    public UploadTarget(String endpointKey) {
        this.endpointKey = endpointKey;
    }
}
