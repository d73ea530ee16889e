package contrast

import android.util.AttributeSet
import android.view.View
import com.jaltatia.design.R

/** Keeps a view's normal and high-contrast background resources and picks one by [ContrastSettings]. */
class BackgroundHelper(private val view: View) {
    private var resource = 0
    private var resourceHighContrast = 0

    @JvmOverloads
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int = 0) {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.ContrastBackground, defStyleAttr, defStyleRes)
        resource = a.getResourceId(R.styleable.ContrastBackground_android_background, 0)
        resourceHighContrast = a.getResourceId(R.styleable.ContrastBackground_backgroundHighContrast, 0)
        a.recycle()
    }

    fun getBackgroundResourceByMode(): Int =
        if (ContrastSettings.isEnabled && resourceHighContrast != 0) resourceHighContrast else resource

    fun getBackgroundResourceHighContrast(): Int = resourceHighContrast

    fun setBackgroundResource(resid: Int) {
        resource = resid
    }

    fun setBackgroundResourceHighContrast(resid: Int) {
        resourceHighContrast = resid
    }
}
