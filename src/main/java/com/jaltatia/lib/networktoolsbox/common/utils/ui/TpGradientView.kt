/*
 * Paints its visible area with a vertical linear gradient between two colors. The constructor
 * reads both colors from the ToolsTPGradientView attributes and falls back to preset color
 * resources. setColor replaces the pair and calls invalidate, so the next draw uses the new
 * colors.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import res.StyleableRes
import res.ToolsColors

class TpGradientView: View {

    lateinit var paint: Paint
    /**
     * Both colors start at -1 but are always overwritten in the constructor before any draw.
     */
    private var startColor: Int = -1
    private var endColor: Int = -1

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // The context must be non-null, because the !! throws on null.
        val typedArray = context!!.obtainStyledAttributes(attributeSet, StyleableRes.ToolsTPGradientView)

        startColor = typedArray.getColor(
                StyleableRes.ToolsTPGradientView_tools_gradient_start_color
                , ContextCompat.getColor(
                context
                , ToolsColors.tools_ap_interfer_good_gradient_start
                )
        )
        endColor = typedArray.getColor(
                StyleableRes.ToolsTPGradientView_tools_gradient_end_color
                , ContextCompat.getColor(
                context
                , ToolsColors.tools_ap_interfer_good_gradient_end
        )
        )
        typedArray.recycle()
    }

    /**
     * The gradient runs from y 0 to the canvas height, so startColor sits at the top and endColor
     * at the bottom. CLAMP repeats the end colors beyond that range. It is drawn after super.draw,
     * so it covers whatever the default drawing produced.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        //获取画布尺寸
        val rect = canvas.clipBounds
        //新建渐变器接口shader
        val gradient = LinearGradient(
                0F
                ,0F
                ,0F
                ,canvas.height.toFloat()
                ,startColor
                ,endColor
                ,Shader.TileMode.CLAMP
        )
        //创建画笔
        paint = Paint()
        //设置画笔样式
        paint.style = Paint.Style.FILL
        //设置渐变器
        paint.shader = gradient
        //绘制区域（整块画布矩形）
        canvas.drawRect(rect,paint)
    }

    fun setColor(@ColorInt startColor0: Int, @ColorInt endColor0: Int) {
        startColor = startColor0
        endColor = endColor0
        invalidate()
    }

}
