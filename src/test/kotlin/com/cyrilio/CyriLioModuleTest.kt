/*
 * Calls CyriLio's measureHeights through ExpoApp as JavaScript would, with one options map, and
 * gets back one height per text; each test checks heights against one another rather than against
 * fixed pixels.
 */
package com.cyrilio

import example.ExpoApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CyriLioModuleTest {
    private val texts = mapOf("texts" to listOf("Hello", "A longer sentence that wraps in a narrow box"), "width" to 120.0)

    @Suppress("UNCHECKED_CAST")
    private fun heights(options: Map<String, Any>) =
        ExpoApp.call("CyriLio", "measureHeights", listOf(options)) as List<Int>

    @Test
    fun measuresEachTextAtTheWidth() {
        val (short, long) = heights(texts + ("fontSize" to 16.0))
        assertTrue(long > short)
        // The wrapping text's height must be a whole number of single-line heights, as 3 lines of
        // 19 px give 57.
        assertEquals(0, long % short)
    }

    @Test
    fun lineHeightSetsEachLinesHeight() {
        val plain = heights(texts)
        // Integer division turns each plain height into a line count, so plain heights of 19 and
        // 57 would expect 30 and 90.
        assertEquals(plain.map { it / plain[0] * 30 }, heights(texts + ("lineHeight" to 30.0)))
    }

    @Test
    fun maxLinesCapsTheLinesCountedAndZeroMeansNoCap() {
        val plain = heights(texts)
        assertEquals(listOf(plain[0], plain[0]), heights(texts + ("maxLines" to 1.0)))
        assertEquals(plain, heights(texts + ("maxLines" to 0.0)))
    }

    @Test
    fun boldWeightsTakeTheBoldFace() {
        val serif = mapOf("texts" to listOf("mmmmm WWWWW"), "width" to 166.0, "fontSize" to 16.0, "fontFamily" to "serif")
        val normal = heights(serif)[0]
        // At 166 px the bold face makes the text take a second line, and the weight "600" must
        // count as bold too.
        assertEquals(listOf(2 * normal), heights(serif + ("fontWeight" to "bold")))
        assertEquals(listOf(2 * normal), heights(serif + ("fontWeight" to "600")))
    }

    @Test
    fun missingFontSizeMeans14() {
        assertEquals(heights(texts + ("fontSize" to 14.0)), heights(texts))
    }

    @Test
    fun noTextsGiveNoHeights() {
        assertEquals(emptyList<Int>(), heights(mapOf("texts" to emptyList<String>(), "width" to 120.0)))
    }
}
