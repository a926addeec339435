/*
 * Checks how CustomLineHeightSpan.chooseHeight reshapes a font's metrics to fill a 20 px line:
 * each case builds the metrics, lets the span rewrite them and compares the four values read back,
 * with one case for each way the metrics can overflow and one where they fit.
 */
package com.cyrilio

import android.graphics.Paint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomLineHeightSpanTest {
    /** Runs chooseHeight for a 19.2 px line, rounded up to 20, on metrics given as top, ascent, descent, bottom. */
    private fun chosen(top: Int, ascent: Int, descent: Int, bottom: Int): List<Int> {
        val fm = Paint.FontMetricsInt()
        fm.top = top
        fm.ascent = ascent
        fm.descent = descent
        fm.bottom = bottom
        // chooseHeight returns nothing and writes into fm, so the helper reads the four fields
        // back afterwards.
        CustomLineHeightSpan(19.2f).chooseHeight("x", 0, 1, 0, 0, fm)
        return listOf(fm.top, fm.ascent, fm.descent, fm.bottom)
    }

    @Test
    fun trimsTheMetricsOfTheFirstCaseThatIsTooTallAndSpreadsTheRest() {
        // descent alone is taller than the line
        assertEquals(listOf(0, 0, 20, 20), chosen(-30, -25, 25, 28))
        // ascent to descent is taller
        assertEquals(listOf(-12, -12, 8, 8), chosen(-20, -16, 8, 10))
        // ascent to bottom is taller
        assertEquals(listOf(-12, -12, 4, 8), chosen(-20, -12, 4, 10))
        // top to bottom is taller
        assertEquals(listOf(-14, -10, 4, 6), chosen(-16, -10, 4, 6))
        // 5 px to spare: 3 above, 2 below
        assertEquals(listOf(-11, -11, 9, 9), chosen(-8, -6, 3, 7))
    }
}
