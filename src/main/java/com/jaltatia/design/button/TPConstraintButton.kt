/*
 * An abstract ConstraintLayout that draws and reports itself as a Material-style button, using a
 * ButtonBackgroundHelper for its shaped background. The constructor wraps the context, reads the
 * styled attributes and builds a ShapeAppearanceModel from them, then gives the attributes to the
 * helper. Most shape, stroke, ripple and tint getters and setters go to the helper only while
 * isHelperActive() holds. Otherwise the setters do nothing and the getters return 0 or null,
 * except the tint calls and background setters, which fall back to the plain View behavior.
 */
package com.jaltatia.design.button

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.StyleIds
import app.res.StyleableIndices
import com.google.android.material.shape.MaterialShapeUtils
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.appcompat.content.res.AppCompatResources as ResourceCompat
import kotlin.jvm.JvmOverloads
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper

abstract class TPConstraintButton @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
  defStyleRes: Int = StyleIds.Widget_TPDesign_Button
) : ConstraintLayout(
  ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes),
  attrs,
  defStyleAttr,
  defStyleRes
) {
  /**
   * Assigned only in init, which runs after the ConstraintLayout constructor, so any override
   * called from that constructor still sees null; the null checks throughout make those calls fall
   * back to defaults.
   */
  private val helper: ButtonBackgroundHelper?
  private var context: Context

  private val a11yClassName: String
    get() = Button::class.java.getName()

  /**
   * False when there is no helper or when the helper reports that its background tint has been
   * applied; every helper-routed getter and setter checks this first.
   */
  private fun isHelperActive(): Boolean =
    helper != null && !helper.isBackgroundTintApplied()

  /**
   * Both standard tint getters go through the support getters, which call super when the helper is
   * inactive, so there is no recursion.
   */
  override fun getBackgroundTintList(): ColorStateList? {
    return supportBackgroundTintList
  }

  override fun getBackgroundTintMode(): PorterDuff.Mode? {
    return supportBackgroundTintMode
  }

  /**
   * Reads 0 whenever the helper is inactive, whatever radius the helper holds; insetTop and
   * insetBottom below need only a non-null helper.
   */
  @get:Px
  val cornerRadius: Int
    get() = if (isHelperActive()) {
      if (helper != null) helper.getCornerRadius() else 0
    } else 0

  @get:Dimension
  val insetBottom: Int
    get() = if (helper != null) helper.getInsetBottom() else 0

  @get:Dimension
  val insetTop: Int
    get() = if (helper != null) helper.getInsetTop() else 0

  val rippleColor: ColorStateList?
    get() = if (isHelperActive()) {
      if (helper != null) helper.getRippleColor() else null
    } else null

  val shapeAppearanceModel: ShapeAppearanceModel?
    get() = if (helper != null) helper.getShapeAppearance() else null

  val strokeColor: ColorStateList?
    get() = if (isHelperActive()) {
      if (helper != null) helper.getStrokeColor() else null
    } else null

  @get:Px
  val strokeWidth: Int
    get() = if (isHelperActive()) {
      if (helper != null) helper.getStrokeWidth() else 0
    } else 0

  val supportBackgroundTintList: ColorStateList?
    get() = if (isHelperActive()) {
      if (helper != null) helper.getBackgroundTint() else null
    } else super.getBackgroundTintList()

  val supportBackgroundTintMode: PorterDuff.Mode?
    get() = if (isHelperActive()) {
      if (helper != null) helper.getBackgroundTintMode() else null
    } else super.getBackgroundTintMode()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (isHelperActive()) {
      // Runs only while the helper is active and assumes it has a background shape drawable.
      MaterialShapeUtils.setParentAbsoluteElevation(this, helper!!.getBackgroundShapeDrawable()!!)
    }
  }

  /**
   * The event and node info report the Button class name, so accessibility services treat this
   * layout as a button.
   */
  override fun onInitializeAccessibilityEvent(event: AccessibilityEvent?) {
    super.onInitializeAccessibilityEvent(event)
    event?.setClassName(a11yClassName)
  }

  override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
    super.onInitializeAccessibilityNodeInfo(info)
    info?.setClassName(a11yClassName)
    info?.setClickable(isClickable())
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The helper gets the width MeasureSpec mode only after super has measured.
    if (helper != null) {
      helper.updateMaxWidth(MeasureSpec.getMode(widthMeasureSpec))
    }
  }

  override fun setBackground(background: Drawable?) {
    // Routing through setBackgroundDrawable gives both entry points the same helper handling.
    setBackgroundDrawable(background)
  }

  override fun setBackgroundColor(color: Int) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setShapeTint(color)
      }
    } else {
      super.setBackgroundColor(color)
    }
  }

  override fun setBackgroundDrawable(background: Drawable?) {
    if (isHelperActive()) {
      // Compared by identity: a different drawable first has the helper apply its background tint
      // and is then installed; the current drawable is not reinstalled, and only its state is
      // refreshed from the one passed.
      if (background !== getBackground()) {
        if (helper != null) {
          helper.applyBackgroundTint()
        }
        super.setBackgroundDrawable(background)
      } else {
        if (background != null) getBackground().setState(background.getState())
      }
    } else {
      super.setBackgroundDrawable(background)
    }
  }

  /**
   * Sets the background of this view to the given drawable resource.
   *
   * @param backgroundResourceId The background Res id.
   */
  override fun setBackgroundResource(@DrawableRes backgroundResourceId: Int) {
    var background: Drawable? = null
    // A resource id of 0 clears the background by passing null.
    if (backgroundResourceId != 0) {
      background = ResourceCompat.getDrawable(context, backgroundResourceId)
    }
    setBackgroundDrawable(background)
  }

  /**
   * Both standard tint setters use the support setters, which go to the helper while it is active
   * and to super otherwise.
   */
  override fun setBackgroundTintList(tint: ColorStateList?) {
    setSupportBackgroundTintList(tint)
  }

  override fun setBackgroundTintMode(tintMode: PorterDuff.Mode?) {
    setSupportBackgroundTintMode(tintMode)
  }

  fun setCornerRadius(@Px cornerRadius: Int) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setCornerRadius(cornerRadius)
      }
    }
  }

  /**
   * The dimension is resolved only while the helper is active, so an inactive button does no
   * resource lookup.
   */
  fun setCornerRadiusResource(@DimenRes cornerRadiusResourceId: Int) {
    if (isHelperActive()) {
      setCornerRadius(getResources().getDimensionPixelSize(cornerRadiusResourceId))
    }
  }

  override fun setElevation(elevation: Float) {
    super.setElevation(elevation)
    // Keeps the helper's shape drawable at the same elevation as the view.
    if (isHelperActive()) {
      if (helper != null) helper.getBackgroundShapeDrawable()
        ?.setElevation(elevation)
    }
  }

  fun setInsetBottom(@Dimension insetBottom: Int) {
    if (helper != null) {
      helper.setInsetBottom(insetBottom)
    }
  }

  fun setInsetTop(@Dimension insetTop: Int) {
    if (helper != null) {
      helper.setInsetTop(insetTop)
    }
  }

  /**
   * Calls super directly, skipping the tint and identity handling in setBackgroundDrawable.
   */
  fun setInternalBackground(background: Drawable?) {
    super.setBackgroundDrawable(background)
  }

  fun setRippleColor(rippleColor: ColorStateList?) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setRippleColor(rippleColor)
      }
    }
  }

  /**
   * Open for subclasses; the color list is resolved only while the helper is active.
   */
  open fun setRippleColorResource(@ColorRes rippleColorResourceId: Int) {
    if (isHelperActive()) {
      setRippleColor(
        ResourceCompat.getColorStateList(
          context,
          rippleColorResourceId
        )
      )
    }
  }

  fun setStrokeColor(strokeColor: ColorStateList?) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setStrokeColor(strokeColor)
      }
    }
  }

  open fun setStrokeColorResource(@ColorRes strokeColorResourceId: Int) {
    if (isHelperActive()) {
      setStrokeColor(
        ResourceCompat.getColorStateList(
          context,
          strokeColorResourceId
        )
      )
    }
  }

  fun setStrokeWidth(@Px strokeWidth: Int) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setStrokeWidth(strokeWidth)
      }
    }
  }

  fun setStrokeWidthResource(@DimenRes strokeWidthResourceId: Int) {
    if (isHelperActive()) {
      setStrokeWidth(getResources().getDimensionPixelSize(strokeWidthResourceId))
    }
  }

  fun setSupportBackgroundTintList(tint: ColorStateList?) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setBackgroundTint(tint)
      }
    } else {
      super.setBackgroundTintList(tint)
    }
  }

  fun setSupportBackgroundTintMode(tintMode: PorterDuff.Mode?) {
    if (isHelperActive()) {
      if (helper != null) {
        helper.setBackgroundTintMode(tintMode)
      }
    } else {
      super.setBackgroundTintMode(tintMode)
    }
  }

  init {
    this.context = context
    // Replaces the constructor argument with getContext(), the context the superclass was given
    // after wrapping.
    this.context = getContext()
    // The styled attributes and the shape model read the same attrs, defStyleAttr and defStyleRes,
    // so XML and style defaults reach both.
    val a: TypedArray = getContext()
      .obtainStyledAttributes(attrs, StyleableIndices.TPConstraintButton, defStyleAttr, defStyleRes)
    val builder = ShapeAppearanceModel.builder(getContext(), attrs, defStyleAttr, defStyleRes)
    helper = ButtonBackgroundHelper(this, builder.build())
    // The helper must be assigned before it loads attributes, and the TypedArray is recycled only
    // after loading, since it cannot be read afterward.
    helper.loadFromAttributes(a)
    a.recycle()
  }
}
