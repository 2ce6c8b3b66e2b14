package names.xalwan.com;

/**
 * This is a marker interface with no methods. CustomTabLauncher implements it.
 */
public interface Launchable {
    // Marker interface
}
