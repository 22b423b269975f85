package config;

/**
 * One online value of the settings.
 */
public final class ConfigEntry {
    public final String key;
    /**
     * Kept as text; readers convert it.
     */
    public final String value;

    public ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
