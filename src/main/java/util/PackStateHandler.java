package util;

/**
 * A constant of the asset-pack part, told apart by its type.
 */
public final class PackStateHandler {
    /**
     * Instances are told apart by this value alone.
     */
    public final int type;

    public PackStateHandler(int type) {
        this.type = type;
    }
}
