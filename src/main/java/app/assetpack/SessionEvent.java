package app.assetpack;

/**
 * Something that happened to a pack within a download session.
 */
public class SessionEvent {
    public final int sessionId;
    public final String packName;
    public final int status;

    /**
     * Plain holder; the values are taken without any check.
     */
    public SessionEvent(int sessionId, String packName, int status) {
        this.sessionId = sessionId;
        this.packName = packName;
        this.status = status;
    }
}
