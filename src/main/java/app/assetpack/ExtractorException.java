package app.assetpack;

/**
 * A failure of the extraction, with the session it belongs to.
 */
public final class ExtractorException extends RuntimeException {
    /**
     * The session the failure belongs to. The example prints it.
     */
    public final int sessionId;

    public ExtractorException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public ExtractorException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
