/*
 * Forces each covered line to one pixel height by rewriting the font metrics passed to
 * chooseHeight, trimming a taller line from the top or bottom and padding a shorter one on both
 * sides.
 */
package com.cyrilio

import android.graphics.Paint
import android.text.style.LineHeightSpan
import com.facebook.react.views.text.ReactSpan
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class CustomLineHeightSpan(height: Float) : LineHeightSpan, ReactSpan {
    private val mHeight: Int = ceil(height).toInt()

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt
    ) {
        // Descent alone is too tall, so the line sits wholly below the baseline, mHeight deep.
        if (fm.descent > mHeight) {
            fm.descent = min(mHeight, fm.descent)
            fm.bottom = fm.descent
            fm.ascent = 0
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.descent > mHeight) {
            // Keep the descent and raise the ascent so the line spans exactly mHeight.
            fm.bottom = fm.descent
            fm.ascent = -mHeight + fm.descent
            fm.top = fm.ascent
        } else if (-fm.ascent + fm.bottom > mHeight) {
            fm.top = fm.ascent
            fm.bottom = fm.ascent + mHeight
        } else if (-fm.top + fm.bottom > mHeight) {
            fm.top = fm.bottom - mHeight
        } else {
            // Spread the remaining space evenly above and below the line
            val additional = mHeight - (-fm.top + fm.bottom)
            // Say mHeight 21, top -14 and bottom 4 reach here: additional is 3, top becomes -16
            // and bottom 5, so the odd pixel goes above.
            fm.top -= ceil(additional / 2.0).toInt()
            fm.bottom += floor(additional / 2.0).toInt()
            fm.ascent = fm.top
            fm.descent = fm.bottom
        }
    }
}
