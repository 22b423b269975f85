package client;

/**
 * A constant of the asset-pack part, told apart by its type.
 */
public final class ClientHandler {
    /**
     * Sole field, fixed at construction.
     */
    public final int type;

    public ClientHandler(int type) {
        this.type = type;
    }
}
