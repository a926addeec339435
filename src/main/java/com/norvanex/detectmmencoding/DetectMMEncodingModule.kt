package com.norvanex.detectmmencoding

import android.graphics.Paint
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class DetectMMEncodingModule : Module() {
  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module. Takes a string as an argument.
    // The module will be accessible from `requireNativeModule('DetectMMEncoding')` in JavaScript.
    Name("DetectMMEncoding")

    // Defines a JavaScript synchronous function that runs the native code on the JavaScript thread.
    // A stacked consonant is as wide as a single one only when the font shapes Unicode Myanmar text.
    Function("isUnicode") {
      // A fresh Paint carries the default typeface, so this tests the system font rather than any
      // font the app loads.
      val paint = Paint()
      // Exact float equality: any extra advance from an unshaped stacking sign makes the result
      // false.
      paint.measureText("\u1000") == paint.measureText("\u1000\u1039\u1000")
    }
  }
}
