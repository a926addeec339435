/*
 * Exposes a synchronous JavaScript function, measureHeights, that predicts how tall text will
 * render without drawing it. One set of font options is resolved once into a style, a Typeface and
 * a TextPaint. Each string then gets a size span, an optional line-height span and an optional
 * typeface span, and is laid out with StaticLayout at the requested width. Widths and heights
 * cross the JavaScript boundary in dp while layout works in pixels, so values are converted on the
 * way in and out and rounded up each time.
 */
package com.cyrilio

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.views.text.ReactFontManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlin.math.ceil

class CyriLioModule : Module() {
    private val spacingMultiplier = 1f
    private val spacingAddition = 0f
    private val tag = "CyriLio"

    // Each module class must implement the definition function. The definition consists of components
    // that describes the module's functionality and behavior.
    override fun definition() = ModuleDefinition {
        // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
        // The module will be accessible from `requireNativeModule('CyriLio')` in JavaScript.
        Name("CyriLio")

        // Defines a JavaScript synchronous function that runs the native code on the JavaScript thread.
        Function("measureHeights") { options: MeasureOptions ->
            val texts = options.texts
            val optW = options.width
            // Width arrives in dp; for example 100.3 dp at density 2 is 200.6 px, rounded up to
            // 201.
            val width = ceil(dpToPx(optW)).toInt()
            Log.i(tag, "optW: $optW, width: $width")
            val fontSize = options.fontSize ?: 14f
            // A zero or null lineHeight means no line-height span, so lines keep the font's
            // natural height.
            val lineHeight = options.lineHeight ?: 0f
            val fontFamily = options.fontFamily
            val fontWeight = options.fontWeight
            val fontStyle = options.fontStyle
            val style: Int = getFontStyle(fontStyle, fontWeight)
            val typeface = getFont(fontFamily, style)
            val textPaint = createTextPaint(fontSize, typeface)
            val heights = ArrayList<Int>()
            for (s in texts) {
                val len = s.length
                val ssb = SpannableStringBuilder(s)
                // Uses the same rounded-up pixel size as the paint, so span and paint agree.
                ssb.setSpan(
                    AbsoluteSizeSpan(ceil(spToPx(fontSize)).toInt()),
                    0,
                    len,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                if (lineHeight > 0) {
                    ssb.setSpan(
                        CustomLineHeightSpan(spToPx(lineHeight)),
                        0,
                        len,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // Without a family, the paint's default typeface from getFont already applies.
                if (fontFamily != null) {
                    ssb.setSpan(
                        CustomTypefaceSpan(typeface),
                        0,
                        len,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                val breakStrategy =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) LineBreaker.BREAK_STRATEGY_HIGH_QUALITY else Layout.BREAK_STRATEGY_SIMPLE
                // Multiplier 1 and addition 0 add no spacing, and font padding is off, so the
                // height comes only from line metrics and the spans.
                var builder = StaticLayout.Builder.obtain(
                    ssb,
                    0,
                    s.length,
                    textPaint,
                    width
                )
                    .setIndents(null, null)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(spacingAddition, spacingMultiplier)
                    .setIncludePad(false)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    builder = builder.setUseLineSpacingFromFallbacks(true)
                }
                // Zero or null means no line limit; otherwise lines past maxLines are dropped with
                // an end ellipsis, capping the height.
                val maxLines = options.maxLines ?: 0
                if (maxLines > 0) {
                    builder = builder.setMaxLines(maxLines)
                        .setEllipsize(TextUtils.TruncateAt.END)
                }
                val layout = builder.build()
                Log.i(tag, "line count: " + layout.lineCount)
                // Result in dp, rounded up: 61 px at density 2 is 30.5, returned as 31.
                heights.add(ceil(pxToDp(layout.height)).toInt())
            }
            // Heights come back in the order of options.texts, one per string.
            heights
        }
    }

    private fun createTextPaint(fontSize: Float, typeface: Typeface): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = ceil(spToPx(fontSize)).toFloat()
        textPaint.typeface = typeface
        return textPaint
    }

    /**
     * Looks the family up through ReactFontManager with the app's assets; the !! throws if
     * reactContext is null. A null family or a null lookup result falls back to the system default
     * for the style.
     */
    private fun getFont(family: String?, style: Int): Typeface {
        var ret: Typeface? = null
        if (family != null) {
            ret = ReactFontManager.getInstance().getTypeface(
                family,
                style,
                appContext.reactContext!!.assets
            )
        }
        if (ret == null) {
            ret = Typeface.defaultFromStyle(style)
        }
        return ret
    }

    /**
     * Only the exact string italic adds ITALIC, and 500 to 900 or bold add BOLD, so italic with
     * 700 yields BOLD_ITALIC while 400 or normal stay regular.
     */
    private fun getFontStyle(fontStyle: String?, fontWeight: String?): Int {
        var style: Int = if ("italic" == fontStyle) {
            Typeface.ITALIC
        } else {
            Typeface.NORMAL
        }
        if (fontWeight != null) {
            when (fontWeight) {
                "500", "600", "700", "800", "900", "bold" -> style = style or Typeface.BOLD
            }
        }
        return style
    }

    private fun dpToPx(dip: Double): Float {
        return PixelUtil.toPixelFromDIP(dip)
    }

    private fun spToPx(sp: Float): Float {
        return PixelUtil.toPixelFromSP(sp)
    }

    private fun pxToDp(px: Int): Float {
        return PixelUtil.toDIPFromPixel(px.toFloat())
    }
}
