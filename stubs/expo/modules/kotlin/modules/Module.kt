// Stand-in for Expo's module core (expo-modules-core), which can't be built here: only the members
// this project calls.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

/**
 * Here appContext is a settable lateinit var; in expo-modules-core the core assigns it itself.
 */
abstract class Module {
    /** Given by the app that creates the module, before any of its functions is called. */
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinition
}
