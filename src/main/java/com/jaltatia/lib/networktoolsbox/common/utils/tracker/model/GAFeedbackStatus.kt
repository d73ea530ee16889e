/*
 * Records whether a feedback submission included an image and a log.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.tracker.model

data class GAFeedbackStatus(
    val withImage: Boolean,
    val withLog: Boolean
)
