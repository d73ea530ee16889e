/*
 * Shows a loading state as either a rotating icon or a PAG animation, with an optional text label,
 * inside a ConstraintLayout built on a wrapped themed context. The init block inflates the layout,
 * reads the styled attributes, applies only those that are set, and then stores the mode and the
 * PAG path. Loading starts on window attach and whenever visibility becomes VISIBLE; it stops on
 * detach or any other visibility. startLoading and setLoadingMode pick the branch from
 * loadingMode, where 1 means PAG. The rotate animation is created lazily and reused, so
 * stopLoading resets it rather than discarding it.
 */
package com.jaltatia.design.indicator

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.R.attr as AttrIds
import com.jaltatia.design.R.layout as LayoutIds
import com.jaltatia.design.R.style as StyleIds
import com.jaltatia.design.R.styleable as StyleableIndices
import com.jaltatia.design.R.id as ViewIds
import androidx.appcompat.content.res.AppCompatResources
import org.libpag.PAGView
import pag.PagHelper
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper

open class TPLoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.loadingIndicatorStyle,
    defStyleRes: Int = StyleIds.Widget_TPDesign_LoadingIndicator,
) :
    ConstraintLayout(
        ThemeContextWrapper.wrap(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
        ), attrs, defStyleAttr, defStyleRes
    ) {
    /**
     * Comes from the loadingMode attribute, default 0; 1 selects PAG playback and any other value
     * selects the rotating icon.
     */
    private var loadingMode: Int
    /**
     * Rebuilt from pagFilePath at each PAG start when a path is set; when the path is null, the
     * list keeps its earlier contents.
     */
    private val pagFiles = ArrayList<String>()
    private var pagFilePath: String? = null
    private lateinit var context: Context
    private lateinit var loadingIcon: ImageView
    /**
     * One full turn per second around the icon's centre, repeated forever at constant speed; built
     * on first use and shared by every start.
     */
    private val loadingAnimation: Animation by lazy {
        val animation: Animation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        animation
    }

    private lateinit var loadingLabel: TextView
    private lateinit var loadingPag: PAGView

    init {

        this.context = context

        // Replaces the value just assigned with getContext(), the wrapped context the superclass
        // received, which inflation and the resource lookups below then use.
        this.context = getContext()
        val inflate: View = inflate(this.context, LayoutIds.tpds_layout_loading_indicator, this)
        // The !! makes a missing id in the inflated layout fail immediately during construction.
        loadingIcon = inflate.findViewById<ImageView>(ViewIds.icon)!!
        loadingLabel = inflate.findViewById<TextView>(ViewIds.label)!!
        loadingPag = inflate.findViewById<PAGView>(ViewIds.loading_pag)!!
        // read attrs from xml
        val a =
            getContext().obtainStyledAttributes(
                attrs,
                StyleableIndices.TPLoadingIndicator,
                defStyleAttr,
                defStyleRes
            )


        // Each lookup uses 0 for an unset resource, and the checks after recycle() skip any zero
        // id. The locals loadingIcon and loadingLabel hold resource ids and shadow the view fields
        // of the same names.
        val loadingIcon = a.getResourceId(StyleableIndices.TPLoadingIndicator_loadingIcon, 0)

        val loadingIconTint =
            a.getResourceId(StyleableIndices.TPLoadingIndicator_loadingIconTint, 0)

        val labelAppearance =
            a.getResourceId(StyleableIndices.TPLoadingIndicator_android_textAppearance, 0)

        val loadingLabelColor =
            a.getResourceId(StyleableIndices.TPLoadingIndicator_android_textColor, 0)

        val loadingLabel = a.getResourceId(StyleableIndices.TPLoadingIndicator_android_text, 0)

        val loadingModeTemp = a.getInt(StyleableIndices.TPLoadingIndicator_loadingMode, 0)

        val loadingPagFile: String? =
            a.getString(StyleableIndices.TPLoadingIndicator_loadingPagFile)

        val loadingDescription: CharSequence? =
            a.getText(StyleableIndices.TPLoadingIndicator_loadingDescription)

        // Every attribute is copied into locals before recycle(), since the array must not be read
        // afterwards.
        a.recycle()


        // set attrs
        if (loadingIcon != 0) {
            setLoadingIcon(loadingIcon)
        }
        if (loadingIconTint != 0) {
            setLoadingIconTint(loadingIconTint)
        }
        if (labelAppearance != 0) {
            setLoadingLabelAppearance(labelAppearance)
        }
        if (loadingLabelColor != 0) {
            setLoadingLabelColor(AppCompatResources.getColorStateList(getContext(), loadingLabelColor))
        }
        if (loadingLabel != 0) {
            setLoadingLabel(loadingLabel)
        }
        if (loadingDescription != null) {
            setLoadingDescription(loadingDescription)
        }
        // this. is needed to reach the TextView rather than the local Int; the label stays visible
        // only if the attributes produced non-empty text.
        setLoadingLabelVisibility(this.loadingLabel.text.length > 0)
        // Nothing in init starts loading; that is left to attach and setVisibility.
        loadingMode = loadingModeTemp
        pagFilePath = loadingPagFile
    }

    /**
     * Handles Window attached [onAttachedToWindow]
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoading()
    }

    /**
     * Handles Window detached [onDetachedFromWindow].
     */
    override fun onDetachedFromWindow() {
        // Loading is stopped before super runs, while the views are still attached.
        stopLoading()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // INVISIBLE and GONE both stop loading. Passing VISIBLE while already running restarts the
        // current mode, which in PAG mode picks a new random file.
        if (visibility == View.VISIBLE) {
            startLoading()
        } else {
            stopLoading()
        }
    }

    /**
     * Shows either the loading icon or the PAG view
     */
    private fun setLoadingIconVisibility(visible: Boolean) {
        // The icon and the PAG view are mutually exclusive: exactly one of them is VISIBLE.
        if (visible) {
            loadingIcon.visibility = View.VISIBLE
            loadingPag.visibility = View.GONE
        } else {
            loadingIcon.visibility = View.GONE
            loadingPag.visibility = View.VISIBLE
        }
    }

    /**
     * Hide or show Loading label
     */
    fun setLoadingLabelVisibility(visible: Boolean) {
        loadingLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the accessibility description of the loading indicator.
     */
    fun setLoadingDescription(@StringRes loadingDescription: Int) {
        contentDescription = context.getString(loadingDescription)
    }

    /**
     * Sets the accessibility description of the loading indicator.
     */
    fun setLoadingDescription(loadingDescription: CharSequence?) {
        contentDescription = loadingDescription
    }

    /**
     * Sets the loading icon of the loading indicator.
     */
    fun setLoadingIcon(icon: Drawable?) {
        loadingIcon.setImageDrawable(icon)
    }

    /**
     * Sets the loading icon of the loading indicator.
     */
    fun setLoadingIcon(@DrawableRes icon: Int) {
        loadingIcon.setImageResource(icon)
    }

    /**
     * Sets the loading icon tint of the loading indicator.
     */
    open fun setLoadingIconTint(colorStateList: ColorStateList?) {
        loadingIcon.imageTintList = colorStateList
    }

    /**
     * Sets the loading icon tint of the loading indicator.
     */
    open fun setLoadingIconTint(@ColorRes tintResId: Int) {
        loadingIcon.imageTintList = AppCompatResources.getColorStateList(context, tintResId)
    }

    /**
     * Sets the label text of the loading indicator.
     */
    fun setLoadingLabel(label: CharSequence) {
        loadingLabel.text = label
        setLoadingLabelVisibility(loadingLabel.text.length > 0)
        // The label fills the content description only when none is set, so a description set
        // earlier is kept.
        if (contentDescription.isNullOrEmpty()) {
            setLoadingDescription(label)
        }
    }

    /**
     * Sets the label text of the loading indicator.
     */
    fun setLoadingLabel(@StringRes label: Int) {
        loadingLabel.setText(label)
        setLoadingLabelVisibility(loadingLabel.text.length > 0)
        if (contentDescription.isNullOrEmpty()) {
            // This calls the @StringRes overload, which resolves the id to text first.
            setLoadingDescription(label)
        }
    }

    /**
     * Sets the loading label text appearance of the loading indicator.
     */
    fun setLoadingLabelAppearance(@StyleRes textAppearance: Int) {
        TextViewCompat.setTextAppearance(loadingLabel, textAppearance)
    }

    /**
     * Sets the loading label text color of the loading indicator.
     */
    open fun setLoadingLabelColor(colorStateList: ColorStateList) {
        loadingLabel.setTextColor(colorStateList)
    }


    /**
     * Shows Animation of indicator
     */
    private fun showAnimatedLoading() {
        setLoadingIconVisibility(true)
        setLoadingLabelVisibility(loadingLabel.text.isNotEmpty())
        loadingIcon.startAnimation(loadingAnimation)
    }

    /**
     * Shows Pag of indicator
     */
    private fun showPagLoading() {
        setLoadingIconVisibility(false)
        // PAG mode hides the label whatever its text.
        setLoadingLabelVisibility(false)
        if (pagFilePath != null){
            pagFiles.clear()
            // split keeps empty pieces, so "a.pag,,b.pag" yields three entries. If the empty
            // middle one is drawn, the check below skips it and nothing plays for that start.
            pagFiles.addAll(pagFilePath!!.split(","))
        }
        if (pagFiles.isNotEmpty()){
            // Math.random() is in [0, 1), so the index falls in 0 until size. For example, with 3
            // files, 0.7 × 3 = 2.1 truncates to 2.
            val index = (Math.random() * (pagFiles.size)).toInt()
            val pagFile = pagFiles[index]
            if (pagFile != "") {
                PagHelper.play(pagFile, loadingPag, context)
            }
        }
    }

    /**
     * Show Loading
     */
    private fun startLoading() {
        // mode 1 plays a PAG file, any other mode the rotating icon
        if (loadingMode == 1) {
            showPagLoading()
        } else {
            showAnimatedLoading()
        }
    }

    /**
     * Hide Loading
     */
    private fun stopLoading() {
        // Both kinds are stopped regardless of loadingMode, so a mode change made while loading
        // leaves neither running after a stop.
        loadingIcon.clearAnimation()
        loadingAnimation.reset()
        PagHelper.stop(loadingPag)
    }

    /**
     * Sets loading Mode
     */
    fun setLoadingMode(mode: Int) {
        loadingMode = mode
        // Shows the chosen mode at once, without checking attachment or visibility and without
        // calling stopLoading first.
        if (loadingMode == 1) {
            showPagLoading()
        } else {
            showAnimatedLoading()
        }
    }

    /**
     * Sets the PAG file path; several paths may be separated by commas.
     */
    fun setPagFilePath(filePath: String?) {
        // Takes effect at the next PAG start, when pagFiles is rebuilt from this value.
        pagFilePath = filePath
    }

}
