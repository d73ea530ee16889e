package material.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.resid.MaterialAttr;

import colorutil.ColorUtils;

import theme.ThemeAttrs;

/** A provider that creates color overlays based on themed elevation overlay attributes. */
public class ElevationOverlayProvider {

    /**
     * Fixed accent overlay alpha: 255 * 0.02 = 5.1, rounded to 5.
     */
    private static final int overlayAlpha = (int) Math.round(255 * 0.02);

    private final boolean overlayEnabled;
    private final int overlayColor;
    private final int overlayAccentColor;
    private final int surfaceColor;
    private final float density;

    /**
     * Creates a new provider instance using theme attributes.
     *
     * @param context to resolve theme attributes
     */
    public ElevationOverlayProvider(@NonNull Context context) {
        this(
                ThemeAttrs.getBoolean(context, MaterialAttr.elevationOverlayEnabled, false),
                ColorUtils.resolveColor(context, MaterialAttr.elevationOverlayColor, 0),
                ColorUtils.resolveColor(context, MaterialAttr.elevationOverlayAccentColor, 0),
                ColorUtils.resolveColor(context, MaterialAttr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean elevationOverlayEnabled,
            @ColorInt int overlayColor,
            @ColorInt int overlayAccentColor,
            @ColorInt int surfaceColor,
            float density) {
        this.overlayEnabled = elevationOverlayEnabled;
        this.overlayColor = overlayColor;
        this.overlayAccentColor = overlayAccentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    //判断是否是表面颜色
    private boolean isSurfaceColor(@ColorInt int color) {
        // Passes the color with 255 as the second argument of k and compares the result with
        // surfaceColor.
        return androidx.core.graphics.ColorUtils.k(color,255)==surfaceColor;
    }

    /**
     * Calculates overlay alpha for a surface elevation. The alpha grows logarithmically with the
     * elevation relative to the display density and is capped at 1; it is 0 when the density or
     * the elevation is not positive.
     */
    public float getElevationOverlayAlpha(float elevationDips) {
        if (density <= 0 || elevationDips <= 0) {
            return 0;
        }
        // Worked example: elevation 8 at density 2 gives log1p(4) ≈ 1.609. Then 1.609 * 4.5 + 2 ≈
        // 9.24, and 9.24 / 100 ≈ 0.092.
        float dipsPerLog = 4.5f;
        float logarithmicDepth = (float) Math.log1p(elevationDips / density);
        float overlayAlphaFraction = (logarithmicDepth * dipsPerLog + 2) / 100f;
        // The cap at 1 needs log1p above about 21.8, so in practice the fraction stays small.
        return Math.min(overlayAlphaFraction, 1);
    }

    /**
     * Calculates the composite surface color at a particular elevation.
     *
     * @param backgroundColor The original background color before the overlay is applied.
     * @param elevation The elevation value used to modulate the alpha of the color overlay.
     * @return A composite color with the color overlay of {@code overlayColor} modulated by the
     *     {@code elevation}, keeping the alpha of the background color
     */
    @ColorInt
    public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
        float alphaFraction = getElevationOverlayAlpha(elevation);
        // The background alpha is kept here. Blending runs on an opaque copy, and this alpha is
        // put back at the end.
        int backgroundAlpha = Color.alpha(backgroundColor);
        int opaqueBackgroundColor = androidx.core.graphics.ColorUtils.k(backgroundColor, 255);
        int opaqueCompositeOverlayColor =
                ColorUtils.blendColors(opaqueBackgroundColor, overlayColor, alphaFraction);
        // The accent layer is added only when some overlay is present and the accent is not
        // transparent. Its alpha is always overlayAlpha, whatever the elevation.
        if (alphaFraction > 0 && overlayAccentColor != Color.TRANSPARENT) {
            int opaqueAccentOverlayColor = androidx.core.graphics.ColorUtils.k(overlayAccentColor, overlayAlpha);
            opaqueCompositeOverlayColor =
                    ColorUtils.compositeColor(opaqueCompositeOverlayColor, opaqueAccentOverlayColor);
        }
        //使用原本背景的alpha
        return androidx.core.graphics.ColorUtils.k(opaqueCompositeOverlayColor, backgroundAlpha);
    }

    /**
     * Composites an overlay only when overlays are enabled and the given color, made opaque, is the
     * surface color; otherwise returns the given color unchanged.
     *
     * @param colorSurface The background color to compare with the surface color.
     * @param elevation The elevation value used to modulate the alpha of the color overlay.
     */
    @ColorInt
    public int overlayIfSurface(@ColorInt int colorSurface, float elevation) {
        // With overlays disabled, or a color that does not match the surface, the input comes back
        // untouched.
        if (!overlayEnabled || !isSurfaceColor(colorSurface)) {
            return colorSurface;
        }
        return compositeOverlay(colorSurface, elevation);
    }

    /**
     * Applies the elevation overlay to the provider's surface color.
     *
     * @param defaultSurfaceElevation The elevation used for the overlay over the surface color.
     */
    @ColorInt
    public int overlayForElevation(float defaultSurfaceElevation) {
        // Goes through the same enabled and surface checks, so a disabled provider returns
        // surfaceColor as is.
        return overlayIfSurface(surfaceColor, defaultSurfaceElevation);
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }
}
