/*
 * Holds a numeric rating, a rating string and a styled tip text.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.model

import android.text.SpannableString

data class ExamRating(
    //评级
    val rating: Int,
    //评级
    val quantityRate: String,
    //评级详情
    val tip: SpannableString,
) {
}
