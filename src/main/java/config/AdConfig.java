/*
 * Mutable holder of one ad type's switches, caps, intervals and feed settings; each field starts
 * at -1 until a value is set.
 */
package config;

/**
 * The rules of one ad type; -1 means unset.
 */
public final class AdConfig {
    public String type;
    public int adSwitch = -1;
    public int splashMode = -1;
    public int impCapacity = -1;
    public int startInterval = -1;
    public int impInterval = -1;
    public int startTime = -1;
    public int impTime = -1;
    public int feedSwitch = -1;
    public int feedDelay = -1;
    public int feedChance = -1;
    public int feedClose = -1;
}
