// Stand-in for Expo's module core (expo-modules-core), which can't be built here: only the members
// this project calls. On a phone the Expo app makes it; here the example in src/test does.
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)
