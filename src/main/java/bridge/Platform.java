package bridge;

/**
 * The game's side of the bridge.
 */
public interface Platform {
}
