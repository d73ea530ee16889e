/*
 * Maps a speed reading to a gauge needle angle and keeps a needle view rotated to match a speed
 * value. speedToAngle splits 0 to 100 into eight uneven bands of 33.75 degrees each and
 * interpolates linearly within a band. connectPointerWithData passes each value delivered through
 * g to speedToAngle.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Helper class for speed dashboard operations
 */
class SpeedDashboardHelper {
    companion object {
        /**
         * Example: 15 falls in 10..20 with rate 0.5, giving 3 × 33.75 + 0.5 × 33.75 = 118.125. A
         * shared edge such as 1 takes the first matching band, and both bands give the same angle
         * there. Anything outside 0..100 maps to 270, which is 8 × 33.75.
         */
        fun speedToAngle(speed: Float): Float {
            val angleStep = 33.75f // 每个档位的角度对应的值

            return when {
                speed in 0f..1f -> {
                    val rate = (speed - 0f) / 1f // 速度落在[0-1]对应的比率
                    angleStep * 0 + rate * angleStep
                }

                speed in 1f..5f -> {
                    val rate = (speed - 1f) / 4f
                    angleStep * 1 + rate * angleStep
                }

                speed in 5f..10f -> {
                    val rate = (speed - 5f) / 5f
                    angleStep * 2 + rate * angleStep
                }

                speed in 10f..20f -> {
                    val rate = (speed - 10f) / 10f
                    angleStep * 3 + rate * angleStep
                }

                speed in 20f..30f -> {
                    val rate = (speed - 20f) / 10f
                    angleStep * 4 + rate * angleStep
                }

                speed in 30f..50f -> {
                    val rate = (speed - 30f) / 20f
                    angleStep * 5 + rate * angleStep
                }

                speed in 50f..75f -> {
                    val rate = (speed - 50f) / 25f
                    angleStep * 6 + rate * angleStep
                }

                speed in 75f..100f -> {
                    val rate = (speed - 75f) / 25f
                    angleStep * 7 + rate * angleStep
                }

                else -> 270f
            }
        }

        fun connectPointerWithData(pointer: ImageView, speed: LiveData<Float>, lifecycleOwner: LifecycleOwner) {
            speed.observe(lifecycleOwner) { value ->
                val angle = speedToAngle(value)
                // Posting defers the reads of width until the runnable runs. The rotation value is
                // an absolute target that is animated from the current angle.
                pointer.post {
                    pointer.pivotX = pointer.width.toFloat() // 以 View 右上角为旋转中心
                    pointer.pivotY = 0f
                    pointer.animate().rotation(angle)
                }
            }
        }
    }
}
