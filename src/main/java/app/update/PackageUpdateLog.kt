/*
 * Logs update messages through Logger with a fixed TPPackageUpdate tag and a bracketed prefix.
 * error passes the throwable with a generic Exception message.
 */
package app.update

import logging.Logger

class PackageUpdateLog {
    companion object {
        fun info(message: String) {
            Logger.info("TPPackageUpdate", "[TPPackageUpdate] $message")
        }

        fun log(message: String) {
            Logger.log("TPPackageUpdate", "[TPPackageUpdate] $message")
        }

        fun debug(message: String) {
            Logger.debug("TPPackageUpdate", "[TPPackageUpdate] $message")
        }

        fun error(tr: Throwable?) {
            Logger.error("TPPackageUpdate", tr, "[TPPackageUpdate] Exception", tr)
        }
    }
}
