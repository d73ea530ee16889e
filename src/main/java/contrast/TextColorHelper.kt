package contrast

import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import com.jaltatia.design.R

/** Keeps a text view's normal and high-contrast text colours and picks one by [ContrastSettings]. */
class TextColorHelper(private val view: TextView) {
    private var color: ColorStateList? = null
    var colorHighContrast: ColorStateList? = null
        private set

    fun load(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.ContrastTextColor, defStyleAttr, 0)
        color = a.getColorStateList(R.styleable.ContrastTextColor_android_textColor) ?: view.textColors
        colorHighContrast = a.getColorStateList(R.styleable.ContrastTextColor_textColorHighContrast)
        a.recycle()
    }

    fun colorByMode(): ColorStateList? = if (ContrastSettings.isEnabled && colorHighContrast != null) colorHighContrast else color

    fun setColor(color: ColorStateList?) {
        this.color = color
    }

    fun setColorHighContrast(colorHighContrast: ColorStateList?) {
        this.colorHighContrast = colorHighContrast
    }
}
