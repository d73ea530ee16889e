/*
 * Draws a speedometer-style gauge: a 240° arc starting at 150°, tick marks with optional labels, a
 * needle, a hub circle, and a value line with an icon and a caption. Attributes are read once by
 * DashboardViewAttr and copied into fields by loadAttributes, and only then does initPaints build
 * the paints from them. onSizeChanged caches the size and rebuilds arcRect and the gradient, both
 * of which onDraw needs. onDraw moves the origin to the centre and draws, in order, the
 * background, the dial, the arc with the needle, and the text. setPercent drives a ValueAnimator
 * that updates animatedPercent (0 to 100) and redraws on each frame, and onDraw divides that value
 * by 100 for the drawing helpers.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.dashboardview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import anim.EaseInterpolator;

import utils.DisplayUtils;

import logging.Logger;

import res.ToolsColors;

/**
 * 仪表盘
 */
public class DashboardView extends View {
    /**
     * 刻度数量
     */
    public int tickCount;

    /**
     * 画笔
     */
    public Paint outerRingPaint; //外圈
    public Paint innerCirclePaint; //中心
    public Paint textPaint; //文字
    public Paint progressBackPaint; //背景
    public Paint progressPaint; //进度
    public Paint bitmapPaint; //图片
    public Paint fillPaint; //填充
    public Paint backgroundPaint; //背景色
    public Paint tickPaint;//刻度画笔
    public Paint tickTextPaint;//刻度文字
    public Paint needleLeftPaint;//指针画笔的左半部分
    public Paint needleRightPaint;//指针画笔的右半部分
    public Paint pivotPaint;//指针的轴心画笔

    /**
     * 扇形进度边框
     */
    public RectF arcRect;

    /**
     * 内圈半径
     */
    public int centerRadius;
    /**
     * 刻度间隔
     */
    public int tickInterval = 3;
    public Context context;
    /**
     * Hub rectangle of side centerRadius, centred on the origin and built from integer halves of
     * centerRadius; drawNeedle rebuilds it on every call.
     */
    public RectF needleRect;
    /**
     * styleable属性获取
     */
    public DashboardViewAttr attr;
    /**
     * 提示百分比
     */
    public String speedText = "";
    /**
     * 单位
     */
    public String unit = "";

    /**
     * 背景色
     */
    public int backgroundColor = 0;
    /**
     * 图标旁的文字
     */
    public String text = "";
    public int progressStrokeWidth;
    public int unitSize;
    public int textDrawable;

    public int textSize;           //字体大小
    public int textColor;          //字体颜色
    public int unitTextColor;      //单位颜色
    public int progressColor;      //进度条颜色
    public int centerCircleColor;  //中心园颜色

    public long animationDuration;  //动画时长

    /**
     * Last target passed to setPercent, on the 0–100 scale. It is written only when an animation
     * ends, so during an animation it still holds the previous target.
     */
    public float percent;          //圆弧百分比
    /**
     * Value that onDraw actually shows, on the 0–100 scale. The animator moves it on every frame,
     * and it is clamped to 0–100 only when an animation ends.
     */
    public float animatedPercent;  //需要显示的百分比

    /**
     * 渐变颜色
     */
    public int startColor;
    public int endColor;

    /**
     * 起始值与最大值
     */
    public float startNum;
    public float maxNum;

    /**
     * 刻度值
     */
    public CharSequence[] tickTexts = null;

    /**
     * width and height are cached in onSizeChanged and stay zero until the first layout, so
     * anything computed from them in the constructor, such as centerRadius in loadAttributes,
     * comes out as zero. loadAttributes replaces the padding initialiser.
     */
    public int width, height, padding = 30, textOffset;

    /**
     * 开始的角度
     */
    public int startAngle = 150;

    /**
     * 扫过的角度
     */
    public int sweepAngle = 240;


    /**
     * Only one animation runs at a time, because setAnimator cancels the running one before
     * replacing it.
     */
    public ValueAnimator percentAnimator;

    public TimeInterpolator interpolator = new EaseInterpolator();

    public DashboardView(Context context) {
        this(context, null);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attr must exist before init runs, because both loadAttributes and initPaints read from
        // it.
        attr = new DashboardViewAttr(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Animates animatedPercent from the value currently shown to the new target, redrawing on
     * every frame, and records the new target when the animation finishes.
     */
    private void setAnimator(final float percentResult) {

        // cancel() also fires onAnimationEnd on the old listener, which sets percent to the old
        // target. The new animation below therefore starts from animatedPercent, the value
        // currently on screen, not from that earlier target.
        if (percentAnimator != null && percentAnimator.isRunning()) {
            percentAnimator.cancel();
        }
        //根据百分比大小决定动画时间
        animationDuration = (long) Math.abs(percentResult - animatedPercent) * 20;
        // The cast applies to the absolute difference before the multiplication, so the gap is
        // truncated and then scaled by 20 ms per point. Going from 0 to 37.5 gives 37 × 20 = 740
        // ms, and any gap under 1 gives 0 ms.
        percentAnimator = ValueAnimator.ofFloat(animatedPercent, percentResult).setDuration(animationDuration);
        percentAnimator.setInterpolator(interpolator);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the interpolated value and requests a redraw, and onDraw reads
                // that value.
                animatedPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        percentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // percent keeps the unclamped target, and only the displayed value is pulled back
                // into 0–100. A target of 120 therefore animates past the end of the range and
                // then snaps to 100.
                percent = percentResult;
                //动画结束后限制在0~100之间
                if (animatedPercent < 0) {
                    animatedPercent = 0;
                    invalidate();
                }
                if (animatedPercent > 100) {
                    animatedPercent = 100;
                    invalidate();
                }
            }
        });
        percentAnimator.start();
    }

    /**
     * 画仪表盘背景
     *
     * @param canvas
     */
    public final void drawBackground(Canvas canvas) {
        // 外层圆形
        canvas.drawCircle(0f, 0f, (float) (width / 2 - 2), outerRingPaint);
        canvas.save();
        // A zero colour, which is the attribute default, means no fill. The fill circle sits 2 px
        // inside the outer ring.
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawCircle(0f, 0f, (float) (width / 2 - 4), backgroundPaint);
        }
    }

    /**
     * 中心园,内圈
     *
     * @param canvas
     */
    public final void drawInnerCircle(Canvas canvas) {
        // Hub size and text spacing follow the width. At width 600, centerRadius is 40 and
        // textOffset is 80, and drawValueText later uses textOffset for its baselines.
        centerRadius = width / 15;
        textOffset = centerRadius * 2;

        innerCirclePaint.setColor(centerCircleColor);
        innerCirclePaint.setStrokeWidth(2f);

        fillPaint.setColor(centerCircleColor);
        fillPaint.setColor(getResources().getColor(ToolsColors.tools_transparent));

        canvas.drawCircle(0f, 0f, (float) centerRadius, innerCirclePaint);
    }

    /**
     * 画刻度表盘
     *
     * @param canvas
     */
    public final void drawDial(Canvas canvas) {
        // Ticks are drawn first, then the hub. drawInnerCircle also sets textOffset, so it must
        // run before drawValueText in onDraw.
        drawTicks(canvas);
        drawInnerCircle(canvas);
    }

    /**
     * 画前景
     *
     * @param canvas
     */
    public final void drawForeground(Canvas canvas, float percentConverted) {
        // The arc is drawn before the needle so that the needle lies on top of it.
        drawProgressArc(canvas, percentConverted);
        drawNeedle(canvas, percentConverted);
    }

    /**
     * 画进度圆弧
     *
     * @param canvas
     */
    public final void drawProgressArc(Canvas canvas, float percentConverted) {
        //画扇形背景,底框
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressBackPaint);

        // The full grey track is drawn first. Progress is clamped to 1, so values over 100 fill
        // the whole 240°, and nothing more is drawn at zero or below. For example, 0.5 sweeps
        // 120°, from 150° to 270°, the top of the dial.
        float arcPercent = percentConverted;

        if (arcPercent > 1) {
            arcPercent = 1;
        }

        if (arcPercent <= 0) {
            return;
        }

        //画扇形进度,随着百分比的增加而增加
        canvas.drawArc(arcRect, startAngle, arcPercent * sweepAngle, false, progressPaint);
    }

    /**
     * 画指针
     *
     * @param canvas
     * @param percentConvered
     */
    public final void drawNeedle(Canvas canvas, float percentConvered) {
        // The needle is built pointing along +y (downward on screen) with its rounded tip near
        // height/4. The canvas is then rotated so the needle points at the current position.
        centerRadius = width / 15;
        needleRect = new RectF(-(centerRadius / 2), -(centerRadius / 2), (centerRadius / 2), (centerRadius / 2));
        int h = 5;
        int dw = 5;
        RectF bottom = new RectF((float) -dw, (float) (height / 4 - h), (float) dw, (float) (height / 4 + h));
        canvas.save();
        // The rotation maps the fraction onto the arc. At 0 the angle is -300°, which turns the
        // downward needle (90°) to 150°, the startAngle. At 0.5 it is -180°, pointing at 270°, and
        // at 1 it is -60°, pointing at 30°, the arc end. The fixed 0.5 and -180 depend on the arc
        // being centred on the top, since 150 + 240/2 = 270. The fraction is not clamped here.
        canvas.rotate((float) sweepAngle * (percentConvered - 0.5f) - 180f, 0f, 0f);
        // Each half runs part of the way round the hub rectangle, down the side of the shaft at x
        // = ∓dw, round a quarter of the tip oval, and back to its start. The two halves mirror
        // each other so they can take separate paints.
        Path left = new Path();
        left.moveTo(0f, (float) (centerRadius / 2));//顶横点;
        left.arcTo(this.needleRect, 270f, -155f);
        left.lineTo((float) -dw, (float) (height / 4 - h));
        left.arcTo(bottom, 180f, -90f);
        left.lineTo(0f, (float) (centerRadius / 2));
        left.close();
        Path right = new Path();
        right.moveTo(0f, (float) (centerRadius / 2));
        right.arcTo(needleRect, 270f, 155f);
        right.lineTo((float) dw, (float) (height / 4 - h));
        right.arcTo(bottom, 0f, 90f);
        right.lineTo(0f, (float) (centerRadius / 2));
        right.close();
        Path bottomPath = new Path();
        bottomPath.addCircle(0f, 0f, (float) (centerRadius / 4), Path.Direction.CW);
        // Draws the right half, then the left, then the pivot dot of radius centerRadius / 4 on
        // top. restore undoes the rotation so later drawing is unaffected.
        canvas.drawPath(right, this.needleRightPaint);
        canvas.drawPath(left, this.needleLeftPaint);
        canvas.drawPath(bottomPath, this.pivotPaint);
        canvas.restore();
    }

    /**
     * 画已读值文字
     *
     * @param canvas
     * @param percentConvered
     */
    public final void drawValueText(Canvas canvas, float percentConvered) {
        // unit acts only as a switch here and is never drawn: a null or empty unit hides the whole
        // value block.
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        // The icon is decoded from resources on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), textDrawable);
        float bitmapHeight = bitmap.getHeight();
        float bitmapWidth = bitmap.getWidth();
        float gap = 10 / 1.0f;

        textPaint.setTextSize(unitSize);
        textPaint.setColor(unitTextColor);
        float widthText = textPaint.measureText(text);
        // The icon, a 10 px gap and the caption form one row, and the row's total width, distance,
        // is centred on x = 0.
        float distance = bitmapWidth + gap + widthText;

        float titleBottom = textPaint.getFontMetrics().bottom;
        float titleTop = textPaint.getFontMetrics().top;

        // The row's baseline is 2.5 × textOffset below the centre. The icon's top is raised by
        // three quarters of its height so the icon sits around that baseline. At width 600 the
        // baseline is y = 200.
        canvas.drawBitmap(bitmap, -distance / 2f, textOffset * 2.5f - bitmapHeight * 3 / 4, bitmapPaint);
        canvas.drawText(text, -distance / 2f + bitmapWidth + gap, textOffset * 2.5f, textPaint);

        // The main value text is drawn at 1.2 × textSize, centred, on a baseline at 2 ×
        // textOffset, above the icon row (y = 160 at width 600).
        textPaint.setTextSize(textSize * 1.2f);
        textPaint.setColor(textColor);

        Logger.d("getSpeedPercent ddddddddd " + speedText);

        widthText = textPaint.measureText(speedText);
        canvas.drawText(speedText, -widthText / 2, (float) textOffset * 2, textPaint);
    }

    /**
     * 画刻度(画布0度是第四象限,所以还需要旋转90度)
     *
     * @param canvas
     */
    public final void drawTicks(Canvas canvas) {
        // The rotation -(180 - startAngle + 90), which is -120° for the defaults, turns the upward
        // direction (270°) to 150°, so tick 0 lies at the arc start. Each tick is then drawn
        // pointing straight up and rotated by i × angle.
        canvas.save();
        canvas.rotate((float) (-(180 - startAngle + 90)), 0f, 0f);
        // tickLeft is the outer end of a tick, measured upward from the centre and kept inside
        // both the padding and the arc stroke.
        int tickLeft = -height / 2 + padding + progressStrokeWidth;

        // Ticks are spread evenly from end to end. Five labels give a tickCount of 25 and 240 / 24
        // = 10° per tick; with no labels, tickCount is 36 and each step is 240 / 35°.
        float angle = (float) sweepAngle / (float) (tickCount - 1) * 1.0f;
        boolean needDrawnDivideLine;
        for (int i = 0; i < tickCount; ++i) {
            canvas.save();
            canvas.rotate((float) i * angle, 0f, 0f);
            // Major ticks fall every tickInterval steps and are 20 px long. With tickInterval 6
            // they are at i = 0, 6, 12 and so on, and the label index i / tickInterval runs 0, 1,
            // 2 and so on.
            needDrawnDivideLine = i == 0;
            needDrawnDivideLine = needDrawnDivideLine || i % tickInterval == 0;
            if (needDrawnDivideLine) {
                canvas.drawLine(0f, (float) (tickLeft + 5), 0f, (float) (tickLeft + 25), tickPaint);
                // For a major tick, i % tickInterval is 0, so this only checks that the label
                // array is non-empty. loadAttributes sizes tickCount so that the last major tick
                // takes the last label.
                if (tickTexts.length > i % tickInterval) {
                    String tickText = tickTexts[i / tickInterval].toString();
                    Paint.FontMetricsInt fontMetricsInt = tickTextPaint.getFontMetricsInt();
                    // The label baseline is 40 px inward from tickLeft, plus half the font height.
                    int bgTextY = tickLeft + 40 + (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                    canvas.drawText(tickText, -measureTextWidth(tickTextPaint, tickText) / 2f, (float) bgTextY, tickTextPaint);
                }
            } else {
                // Half-way minor ticks, 10 px long, appear only when tickInterval is even; with
                // the default of 6 they fall at i = 3, 9, 15 and so on. All other steps draw
                // nothing.
                if (tickInterval % 2 == 0 && i % (tickInterval / 2) == 0) {
                    canvas.drawLine(0f, (float) (tickLeft + 5), 0f, (float) (tickLeft + 15), tickPaint);
                }
            }

            canvas.restore();
        }

        canvas.restore();
    }

    /**
     * 获取字符串的宽度
     *
     * @param paint
     * @param text
     * @return
     */
    public final float measureTextWidth(Paint paint, String text) {
        // Empty or null text measures as 0 without calling the paint.
        return TextUtils.isEmpty(text) ? 0.0F : paint.measureText(text);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public final void init(Context context) {
        // Attributes must load before the paints are built, because initPaints reads the colours,
        // widths and centerRadius that loadAttributes sets.
        this.context = context;
        loadAttributes();
        initPaints();
    }

    /**
     * 加载属性配置
     */
    public final void loadAttributes() {
        centerRadius = width / 15;

        tickTexts = attr.getTickTexts();          // 表盘文字串
        // This overrides the field initialiser with 6.
        tickInterval = 6;                                   // 产生角度间隔

        // n labels need (n - 1) × tickInterval + 1 ticks so that labels land on the first and last
        // ticks. With no labels, 36 unlabelled ticks are used and the array becomes empty, so
        // drawTicks can read its length safely.
        tickCount = tickTexts == null || tickTexts.length == 0 ?
                36 : (tickTexts.length - 1) * tickInterval + 1;
        tickTexts = tickTexts == null || tickTexts.length == 0 ? new String[0] : tickTexts;

        unitSize = attr.getUnitSize();
        unitTextColor = attr.getUnitTextColor();

        textSize = attr.getTextSize();              //字体大小
        textColor = attr.getTextColor();            //字体颜色
        text = attr.getText();                      //文字

        progressStrokeWidth = attr.getProgressStrokeWidth();

        unit = attr.getUnit();
        backgroundColor = attr.getBackgroundColor();
        startColor = attr.getStartColor();
        endColor = attr.getEndColor();
        startNum = attr.getStartNum();
        maxNum = attr.getMaxNum();
        progressColor = attr.getProgressColor();
        centerCircleColor = attr.getCenterCircleColor();

        // An attribute padding of 0 falls back to the stroke width plus 10 px, which keeps the arc
        // stroke inside the view.
        padding = attr.getPadding() == 0 ? progressStrokeWidth + 10 : attr.getPadding();     //边界值

        textDrawable = attr.getTextDrawable();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // 获取画笔
        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(2f);
        outerRingPaint.setColor(getResources().getColor(ToolsColors.tools_transparent));
        outerRingPaint.setDither(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2f);
        backgroundPaint.setDither(true);

        //画扫过扇形的框线颜色
        progressBackPaint = new Paint();
        progressBackPaint.setAntiAlias(true);
        progressBackPaint.setStrokeWidth(progressStrokeWidth);
        progressBackPaint.setStyle(Paint.Style.STROKE);
        progressBackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBackPaint.setColor(getResources().getColor(ToolsColors.tools_speed_test_dashboard_progress_back));
        progressBackPaint.setDither(true);

        //画进度扇形
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);

        //填充圆圈
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);

        //画表盘内圈
        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setColor(centerCircleColor);
        // centerRadius is still zero at this point; drawInnerCircle sets the stroke width to 2
        // before each draw.
        innerCirclePaint.setStrokeWidth(centerRadius);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setDither(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(ToolsColors.tools_common_title_text_color));
        tickPaint.setStrokeWidth(2f);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);

        needleLeftPaint = new Paint();
        needleLeftPaint.setAntiAlias(true);
        needleLeftPaint.setColor(getResources().getColor(ToolsColors.tools_speed_test_dashboard_start));
        needleLeftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needleLeftPaint.setDither(true);

        needleRightPaint = new Paint();
        needleRightPaint.setAntiAlias(true);
        needleRightPaint.setColor(getResources().getColor(ToolsColors.tools_speed_test_dashboard_start));
        needleRightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        needleRightPaint.setDither(true);

        pivotPaint = new Paint();
        pivotPaint.setAntiAlias(true);
        pivotPaint.setColor(getResources().getColor(ToolsColors.tools_speed_test_dashboard_start));
        pivotPaint.setStyle(Paint.Style.FILL);
        pivotPaint.setDither(true);

        tickTextPaint = new Paint();
        this.tickTextPaint.setAntiAlias(true);
        this.tickTextPaint.setStyle(Paint.Style.FILL);
        // Left alignment is why drawTicks shifts each label left by half its measured width to
        // centre it.
        this.tickTextPaint.setTextAlign(Paint.Align.LEFT);
        this.tickTextPaint.setColor(attr.getTickTextColor());
        this.tickTextPaint.setTextSize(attr.getTickTextSize());
    }

    /**
     * 更新尺寸与渐变
     */
    public final void updateShader() {
        // arcRect is rebuilt on every call, so size changes reach the arc even when no gradient is
        // set.
        updateArcRect();

        //画笔渐变
        if (startColor == 0 || endColor == 0) {
            // If either colour is 0, the paint keeps its plain progressColor, and any shader set
            // on an earlier call stays on the paint.
            return;
        }

        // The gradient is centred on the origin that onDraw translates to. Rotating it by 90° puts
        // its seam at the bottom, inside the 30°–150° gap, so the colour runs clockwise from
        // startColor to endColor with no visible jump on the arc.
        SweepGradient sweepGradient = new SweepGradient(0, 0, new int[]{startColor, endColor}, null);
        Matrix gradientMatrix = new Matrix();
        gradientMatrix.preRotate(90, 0, 0);
        sweepGradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(sweepGradient);
    }

    /**
     * 测量尺寸
     *
     * @param measureSpec MeasureSpec
     * @return int
     */
    public final int measureSize(int measureSpec) {
        // EXACTLY (match_parent or a fixed size) uses the given size. AT_MOST and UNSPECIFIED both
        // fall back to 200 dp without checking the parent's limit.
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY)
            // MATCH_PARENT 或者精确值
            result = specSize;
        else
            // WRAP_CONTENT
            result = DisplayUtils.dp2px(200, context);

        return result;
    }

    /**
     * 更新尺寸
     */
    public final void updateArcRect() {
        // arcRect uses the centred coordinate system. At 600 × 600 with padding 30 and no view
        // padding, it spans -270 to 270 on both axes.
        arcRect = new RectF(
                -width / 2 + padding + getPaddingLeft(),
                -height / 2 + padding + getPaddingTop(),
                width / 2 - padding - getPaddingRight(),
                height / 2 - padding - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // animatedPercent is on a 0–100 scale, while the helpers take a 0–1 fraction.
        float curPercent = animatedPercent / 100;

        //坐标系移到画布中央
        canvas.translate(width / 2, height / 2);

        //画背景
        drawBackground(canvas);

        //画刻度
        drawDial(canvas);

        //画已扫过的进度
        drawForeground(canvas, curPercent);

        //画已读文字
        drawValueText(canvas, curPercent);
    }

    /**
     * Each dimension is measured separately, so wrap_content in both directions gives a 200 dp
     * square.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                measureSize(widthMeasureSpec),
                measureSize(heightMeasureSpec));
    }

    /**
     * width and height are read from getWidth and getHeight rather than from w and h. updateShader
     * then rebuilds arcRect, which must exist before the first onDraw.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        width = getWidth();
        height = getHeight();

        updateShader();
    }

    /**
     * Shows the last completed target without animating. A running animator keeps writing
     * animatedPercent, and no redraw is requested here.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.animatedPercent = this.percent;
    }

    /**
     * Like setStartColor, this rebuilds the gradient but does not request a redraw.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateShader();
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * percent is on the 0–100 scale. The text is shown as given, beside the animated needle, from
     * the next frame onward.
     */
    public void setPercent(float percent, String text) {
        setAnimator(percent);
        speedText = text;
    }

    /**
     * Takes a value in dp and converts it to pixels. Only the two arc paints change; arcRect,
     * padding and tick placement keep the old width.
     */
    public void setProgressStroke(int progressStroke) {
        this.progressStrokeWidth = DisplayUtils.dp2px(progressStroke, context);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressBackPaint.setStrokeWidth(progressStrokeWidth);
        invalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateShader();
    }

    public void setStartNum(float startNum) {
        this.startNum = startNum;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * No redraw is requested; the new colour shows at the next draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextDrawable(int textDrawableId) {
        this.textDrawable = textDrawableId;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    /**
     * No redraw is requested. A null or empty unit hides the value block from the next draw
     * onward.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitTextSize(int unitSize) {
        this.unitSize = unitSize;
        invalidate();
    }
}
