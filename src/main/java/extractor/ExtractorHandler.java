package extractor;

/**
 * A constant of the asset-pack part, told apart by its type.
 */
public final class ExtractorHandler {
    /**
     * Sole field, fixed at construction.
     */
    public final int type;

    public ExtractorHandler(int type) {
        this.type = type;
    }
}
