package constants

/**
 * App-wide constants; APP_NAME names the app in exported log files.
 */
object AppConstants {
    const val APP_NAME = "NetworkToolsBox"
}
