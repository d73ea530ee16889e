package com.jaltatia.lib.networktoolsbox.common.base

import logging.Logger

/**
 * Called when an activity's super.onCreate failed (usually restoring saved fragments): the
 * failure is logged and the activity goes on with a fresh content view.
 */
object RecoveryHelper {
    fun recover() = Logger.error("RecoveryHelper", "activity creation failed, continuing with fresh state")
}
