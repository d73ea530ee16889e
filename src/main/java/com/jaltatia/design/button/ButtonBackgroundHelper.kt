/*
 * Builds and updates a button's background as a RippleDrawable whose content is an InsetDrawable
 * around a two-layer LayerDrawable (a transparent stroke shape under the filled, tinted shape),
 * with a MaterialShapeDrawable as the ripple mask. loadFromAttributes reads the styled values and
 * then either builds that background or, when android:background is given, only tints the button's
 * own background. Later setters change the stored fields and reach into the built layers through
 * getShapeLayer and getShapeable. When the background has not been built yet, those lookups return
 * null, so only the stored values change until the next build.
 */
package com.jaltatia.design.button

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View.MeasureSpec
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import app.res.StyleableIndices
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable
import com.jaltatia.design.extentions.orTransparent
import com.jaltatia.design.extentions.resolveColorStateList
import com.jaltatia.design.extentions.toPorterDuffMode

/**
 * Helper for creating [MaterialShapeDrawable] as background of button.
 * It contains:
 * 1. shape of button
 * 2. stroke of shape
 * 3. ripple drawable on shape
 *
 */
internal class ButtonBackgroundHelper constructor(
    private val button: TPConstraintButton,
    initialShapeAppearance: ShapeAppearanceModel
) {
    // insets
    private var insetLeft: Int = 0
    /**
     * Pixel insets passed to the InsetDrawable and added to the button padding; only top and
     * bottom can change after loading.
     */
    private var insetRight: Int = 0
    private var insetTop: Int = 0
    private var insetBottom: Int = 0

    /**
     * Last corner radius in pixels; -1 if the attribute was present but unresolvable.
     */
    private var cornerRadius: Int = 0
    private var strokeWidth: Int = 0

    // tint
    private var backgroundTintMode: PorterDuff.Mode? = null
    private var backgroundTint: ColorStateList? = null
    private var strokeColor: ColorStateList? = null
    private var rippleColor: ColorStateList? = null
    /**
     * The mask of the most recent ripple, replaced on each createBackgroundDrawable call.
     */
    private var maskDrawable: Drawable? = null

    /**
     * Lets setCornerRadius apply a value equal to the default 0 the first time.
     */
    private var cornerRadiusSet = false

    // ripple drawable holding the inset stroke and shape layers and the mask
    private var backgroundLayers: LayerDrawable? = null

    /**
     * Passed to the background shape after every rebuild in applyBackground.
     */
    private var elevation: Int = 0

    /**
     * True once the button's own background is tinted; then inset changes no longer rebuild the
     * background.
     */
    private var backgroundTintApplied = false
    /**
     * Kept so each rebuild uses the latest shape, even one set before any background existed.
     */
    private var shapeAppearance: ShapeAppearanceModel = initialShapeAppearance

    /**
     * Padding is shifted by the change in each inset so content keeps its place inside the inset
     * area, e.g. paddingTop 10, old insetTop 4, new 6 gives a top padding of 12.
     */
    private fun updateInsets(@Dimension newInsetTop: Int, @Dimension newInsetBottom: Int) {
        val paddingStart = ViewCompat.F(button)
        val paddingTop = button.paddingTop
        val paddingEnd = ViewCompat.E(button)
        val paddingBottom = button.paddingBottom

        val oldTop = insetTop
        val oldBottom = insetBottom

        insetBottom = newInsetBottom
        insetTop = newInsetTop

        // With a tinted button background the inset drawable is not in use, so only the padding is
        // adjusted.
        if (!backgroundTintApplied) { // rebuild background with the new insets
            applyBackground()
        }

        ViewCompat.I0(
            button, paddingStart,
            paddingTop + newInsetTop - oldTop,
            paddingEnd,
            paddingBottom + newInsetBottom - oldBottom
        )
    }

    /**
     * Each call builds fresh drawables, so state set only on the old layers (such as setShapeTint)
     * is lost.
     */
    private fun applyBackground() {
        button.setInternalBackground(createBackgroundDrawable())

        // Update shape background or elevation
        getBackgroundShapeDrawable()?.a0(elevation)
    }


    /**
     * Each step is skipped when the background has not been built yet; shapeAppearance still holds
     * the model for the next build.
     */
    private fun applyShapeAppearance(shapeAppearanceModel: ShapeAppearanceModel) {
        // apply shape
        getBackgroundShapeDrawable()?.setShapeAppearanceModel(shapeAppearanceModel)
        // apply stroke
        getStrokeShapeDrawable()?.setShapeAppearanceModel(shapeAppearanceModel)
        // apply ripple mask
        getShapeable()?.setShapeAppearanceModel(shapeAppearanceModel)
    }

    private fun updateStroke() {
        val material = getBackgroundShapeDrawable()
        val strokeMaterial = getStrokeShapeDrawable()
        // The stroke layer is only touched when the filled shape exists; it keeps a transparent
        // stroke of the same width.
        if (material != null) {
            // stroke on the shape, transparent stroke on the shape underneath
            material.setStroke(strokeWidth.toFloat(), strokeColor)
            strokeMaterial?.setStroke(strokeWidth.toFloat(), Color.TRANSPARENT)
        }
    }

    private fun wrapWithInset(drawable: Drawable): InsetDrawable {
        return InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom)
    }

    private fun createBackgroundDrawable(): Drawable {
        // create shape drawable, which used to set btn background color
        val shape = MaterialShapeDrawable(shapeAppearance).apply {
            initializeElevationOverlay(button.context)
            DrawableCompat.setTintList(this, backgroundTint)
            backgroundTintMode?.let { DrawableCompat.setTintMode(this, it) }
            // Stroke width and color come from the fields at build time, so the setters must run
            // updateStroke to change an existing background.
            setStroke(
                this@ButtonBackgroundHelper.strokeWidth.toFloat(),
                this@ButtonBackgroundHelper.strokeColor
            )
        }

        // create stroke drawable, which is under [shape] drawable
        // This shape is not fill, only draw stroke
        val strokeShape = MaterialShapeDrawable(shapeAppearance)
            .apply {
                setTint(Color.TRANSPARENT)
                setStroke(this@ButtonBackgroundHelper.strokeWidth.toFloat(), Color.TRANSPARENT)
            }

        // create drawable for show ripple
        val maskDrawable = MaterialShapeDrawable(shapeAppearance).apply {
            // The field is assigned here because the RippleDrawable below reads this.maskDrawable,
            // not the local.
            this@ButtonBackgroundHelper.maskDrawable = this
            DrawableCompat.setTint(this, Color.WHITE)
        }

        // create ripple drawable, which contain [strokeShape] and [shape]
        val ripple = RippleDrawable(
            orTransparent(rippleColor),
            wrapWithInset(LayerDrawable(arrayOf<Drawable>(strokeShape, shape))),
            this.maskDrawable
        )
        this.backgroundLayers = ripple
        return ripple
    }

    /**
     * Assumes the layout built in createBackgroundDrawable: ripple layer 0 is the InsetDrawable,
     * whose LayerDrawable holds the stroke at index 0 and the filled shape at index 1.
     */
    private fun getShapeLayer(isStroke: Boolean): MaterialShapeDrawable? {
        val layers = backgroundLayers
        if (layers != null && layers.numberOfLayers > 0) {
            val insetLayer = layers.getDrawable(0) as InsetDrawable
            val innerLayers = insetLayer.drawable as LayerDrawable
            return innerLayers.getDrawable(if (isStroke) 0 else 1) as MaterialShapeDrawable
        }
        return null
    }

    private fun getStrokeShapeDrawable(): MaterialShapeDrawable? {
        return getShapeLayer(true)
    }

    fun setBackgroundTintMode(mode: PorterDuff.Mode?) {
        if (this.backgroundTintMode != mode) {
            this.backgroundTintMode = mode
            val shape = getBackgroundShapeDrawable()

            // Only tint when there is a shape drawable for background
            val tintMode = backgroundTintMode
            // Setting a null mode only clears the field; the drawable keeps its previous tint
            // mode.
            if (shape != null && tintMode != null) {
                DrawableCompat.setTintMode(shape, tintMode)
            }
        }
    }

    /**
     * Any spec mode other than AT_MOST, e.g. EXACTLY or UNSPECIFIED, sets the maximum width to
     * Int.MAX_VALUE; AT_MOST leaves it as it was.
     */
    fun updateMaxWidth(specMode: Int) {
        if (specMode != MeasureSpec.AT_MOST) {
            // No AT_MOST restriction, so impose no maximum width.
            button.setMaxWidth(Int.MAX_VALUE)
        }
    }

    fun getCornerRadius(): Int {
        return cornerRadius
    }

    fun getInsetBottom(): Int {
        return insetBottom
    }

    fun getInsetTop(): Int {
        return insetTop
    }

    /**
     * With a mask, the ripple has two layers (content and mask), so index 1 returns the mask
     * shape; a ripple with more layers uses index 2.
     */
    internal fun getShapeable(): Shapeable? {
        val drawable = backgroundLayers
        return if (drawable == null || drawable.numberOfLayers <= 1) {
            null
        } else if (drawable.numberOfLayers > 2) {
            drawable.getDrawable(2) as Shapeable
        } else {
            drawable.getDrawable(1) as Shapeable
        }
    }

    fun getBackgroundShapeDrawable(): MaterialShapeDrawable? {
        return getShapeLayer(false)
    }

    fun getRippleColor(): ColorStateList? {
        return rippleColor
    }

    fun getShapeAppearance(): ShapeAppearanceModel {
        return shapeAppearance
    }

    fun getStrokeColor(): ColorStateList? {
        return strokeColor
    }

    fun getStrokeWidth(): Int {
        return strokeWidth
    }

    fun getBackgroundTint(): ColorStateList? {
        return backgroundTint
    }

    fun getBackgroundTintMode(): PorterDuff.Mode? {
        return backgroundTintMode
    }

    fun isBackgroundTintApplied(): Boolean {
        return backgroundTintApplied
    }

    fun loadFromAttributes(attrs: TypedArray) {
        insetLeft = attrs.getDimensionPixelOffset(StyleableIndices.TPConstraintButton_android_insetLeft, 0)
        insetRight = attrs.getDimensionPixelOffset(StyleableIndices.TPConstraintButton_android_insetRight, 0)
        insetTop = attrs.getDimensionPixelOffset(StyleableIndices.TPConstraintButton_android_insetTop, 0)
        insetBottom = attrs.getDimensionPixelOffset(StyleableIndices.TPConstraintButton_android_insetBottom, 0)

        if (attrs.hasValue(StyleableIndices.TPConstraintButton_cornerRadius)) {
            // The -1 default is only reachable if the present value cannot be read as a dimension,
            // since hasValue guards this branch.
            cornerRadius = attrs.getDimensionPixelSize(StyleableIndices.TPConstraintButton_cornerRadius, -1)
            val shapeAppearanceModel = shapeAppearance.withCornerSize(cornerRadius.toFloat())
            // Runs before any background is built, so it only stores the model for applyBackground
            // to use.
            setShapeAppearance(shapeAppearanceModel)
            cornerRadiusSet = true
        }

        strokeWidth = attrs.getDimensionPixelSize(StyleableIndices.TPConstraintButton_strokeWidth, 0)

        // SRC_IN is passed to toPorterDuffMode along with the raw int, which is -1 when the
        // attribute is absent.
        backgroundTintMode = attrs.getInt(StyleableIndices.TPConstraintButton_backgroundTintMode, -1)
            .toPorterDuffMode(PorterDuff.Mode.SRC_IN)

        backgroundTint = button.context.resolveColorStateList(
            attrs,
            StyleableIndices.TPConstraintButton_backgroundTint,
        )

        strokeColor = button.context.resolveColorStateList(
            attrs,
            StyleableIndices.TPConstraintButton_strokeColor,
        )

        rippleColor = button.context.resolveColorStateList(
            attrs,
            StyleableIndices.TPConstraintButton_rippleColor,
        )

        elevation = attrs.getDimensionPixelSize(StyleableIndices.TPConstraintButton_elevation, 0)

        // Captured before the background is replaced, so the padding set below is computed from
        // the values the button had beforehand.
        val paddingStart = ViewCompat.F(button)
        val paddingTop = button.paddingTop
        val paddingEnd = ViewCompat.E(button)
        val paddingBottom = button.paddingBottom
        // An explicit android:background keeps the button's own drawable and tints it instead of
        // building the shape layers.
        if (attrs.hasValue(StyleableIndices.TPConstraintButton_android_background)) {
            applyBackgroundTint()
        } else {
            applyBackground()
        }

        // Every inset is added to the matching padding so content lies inside the inset
        // background, e.g. paddingTop 8 with insetTop 6 gives 14.
        ViewCompat.I0(
            button,
            paddingStart + insetLeft,
            paddingTop + insetTop,
            paddingEnd + insetRight,
            paddingBottom + insetBottom
        )
    }

    /**
     * setTint replaces the tint list applied from backgroundTint on the current shape until the
     * background is rebuilt or setBackgroundTint changes it.
     */
    fun setShapeTint(@ColorInt color: Int) {
        getBackgroundShapeDrawable()?.apply {
            this.setTint(color)
        }
    }

    fun applyBackgroundTint() {
        backgroundTintApplied = true
        // Sets the flag first, so later inset changes skip rebuilding the background.
        button.setSupportBackgroundTintList(backgroundTint)
        button.setSupportBackgroundTintMode(backgroundTintMode)
    }

    fun setCornerRadius(cornerRadius: Int) {
        // Either the first call or a new value updates the shape; a repeated equal value does
        // nothing.
        if (!cornerRadiusSet || this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius
            this.cornerRadiusSet = true
            val shapeAppearanceModel = shapeAppearance.withCornerSize(cornerRadius.toFloat())
            setShapeAppearance(shapeAppearanceModel)
        }
    }

    fun setInsetBottom(@Dimension newInsetBottom: Int) {
        updateInsets(insetTop, newInsetBottom)
    }

    fun setInsetTop(@Dimension newInsetTop: Int) {
        updateInsets(newInsetTop, insetBottom)
    }

    fun setRippleColor(rippleColor: ColorStateList?) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor
            val background = button.background
            // Only a ripple background can take the new color; otherwise just the field changes
            // and it applies on the next rebuild.
            if (background is RippleDrawable) {
                background.setColor(orTransparent(rippleColor))
            }
        }
    }

    fun setShapeAppearance(shapeAppearanceModel: ShapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel
        applyShapeAppearance(shapeAppearanceModel)
    }

    /**
     * Both stroke setters skip updateStroke when the value is unchanged.
     */
    fun setStrokeColor(strokeColor: ColorStateList?) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor
            updateStroke()
        }
    }

    fun setStrokeWidth(strokeWidth: Int) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth
            updateStroke()
        }
    }

    /**
     * Only the filled shape is tinted; a null tint is passed on to setTintList as is.
     */
    fun setBackgroundTint(tint: ColorStateList?) {
        if (backgroundTint != tint) {
            backgroundTint = tint
            getBackgroundShapeDrawable()?.apply {
                DrawableCompat.setTintList(this, backgroundTint)
            }
        }
    }

}
