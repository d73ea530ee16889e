package cloud;

/**
 * Per-session cloud settings; ApiConfig hands out none yet, so a session runs on the client's defaults.
 */
public class Settings {
}
