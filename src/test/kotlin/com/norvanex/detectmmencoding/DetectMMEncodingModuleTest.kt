/*
 * Asks DetectMMEncoding's isUnicode, with no arguments, and expects true from the fonts on
 * Robolectric's host.
 */
package com.norvanex.detectmmencoding

import example.ExpoApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetectMMEncodingModuleTest {
    @Test
    fun theHostFontShapesMyanmarAsUnicode() {
        assertEquals(true, ExpoApp.call("DetectMMEncoding", "isUnicode", emptyList()))
    }
}
