/*
 * Static, mutable flags with no accessors, which any code can flip at any time.
 */
package tfs.tfsgrs.rs.storage;

/**
 * Global switches, all off by default.
 */
public class Config {
    public static boolean renderDisabled = false;
    public static boolean debugFlag = false;
    public static boolean cacheEnabled = false;
    public static boolean meshCaching = false;
    public static boolean trace = false;
    public static boolean trackBindings = false;
}
