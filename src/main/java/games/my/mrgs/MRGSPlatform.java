/*
 * Store platforms an SDK start can name; ANDROID is default.
 */
package games.my.mrgs;

public enum MRGSPlatform {
    ANDROID,
    HUAWEI,
    AMAZON,
    SAMSUNG
}
