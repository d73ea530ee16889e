/*
 * Shows password strength as three images whose drawable levels are set from a numeric score. A
 * score maps to one of three Strength values, and applyStrength writes a fixed level triple to the
 * left, middle and right images found in the layout inflated by init.
 */
package com.jaltatia.apps.design.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.strings.IdIds
import app.strings.LayoutIds

open class PswStrengthView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val strengthLeft: ImageView
    private val strengthMiddle: ImageView
    private val strengthRight: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.mp_view_signal_intensity, this)
        strengthLeft = findViewById(IdIds.strength_left)
        strengthMiddle = findViewById(IdIds.strength_middle)
        strengthRight = findViewById(IdIds.strength_right)
    }

    private fun strengthFromScore(score: Int): Strength {
        // Scores up to 20, negatives included, are LOW, 21 to 40 MIDDLE and above 40 HIGH; for
        // example, 35 gives MIDDLE and the levels 3, 2, 1.
        return if (score <= 20) Strength.LOW else if (score <= 40) Strength.MIDDLE else Strength.HIGH
    }

    private fun applyStrength(strength: Strength) {
        when (strength) {
            Strength.LOW -> {
                strengthLeft.drawable.level = 2
                strengthMiddle.drawable.level = 1
                strengthRight.drawable.level = 1
            }
            Strength.MIDDLE -> {
                strengthLeft.drawable.level = 3
                strengthMiddle.drawable.level = 2
                strengthRight.drawable.level = 1
            }
            Strength.HIGH -> {
                strengthLeft.drawable.level = 4
                strengthMiddle.drawable.level = 3
                strengthRight.drawable.level = 2
            }
        }
    }

    fun setStrength(score: String) {
        // Text that does not parse as an integer is printed and ignored, leaving the previous
        // levels in place.
        try {
            setStrength(Integer.parseInt(score))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setStrength(score: Int) {
        applyStrength(strengthFromScore(score))
    }

    enum class Strength {
        LOW, MIDDLE, HIGH
    }
}
