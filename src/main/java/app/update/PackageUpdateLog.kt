package app.update

import app.logging.Logger

/**
 * Adds a shared tag and prefix to every update log line.
 */
class PackageUpdateLog {
    companion object {
        fun info(message: String) {
            Logger.info("TPPackageUpdate", "[TPPackageUpdate] $message")
        }

        fun error(tr: Throwable?) {
            Logger.error("TPPackageUpdate", tr, "[TPPackageUpdate] Exception", tr)
        }
    }
}
