/*
 * Builds every listed module afresh on each call: start reads expo-module.config.json from the
 * working directory, makes each class with its no-argument constructor, gives it an AppContext
 * over the Robolectric application and keys the definitions by their names, and call then runs one
 * function with the arguments as given.
 */
package example

import com.facebook.react.uimanager.DisplayMetricsHolder
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Does the Expo app's part, with Robolectric as the phone: registers the modules that
 * expo-module.config.json lists and calls one function by name, as
 * `mvn -q test -Dtest=ExpoApp -Dcall=Module.function -Dargs='[...]'` asks, printing its result.
 */
@RunWith(RobolectricTestRunner::class)
class ExpoApp {
    @Test
    fun run() {
        // The call property must hold a dot: without one the destructuring throws, and any parts
        // after the second are ignored.
        val (module, function) = System.getProperty("call").split(".")
        println(call(module, function, fromJson(JSONArray(System.getProperty("args", "[]"))) as List<*>))
    }

    companion object {
        /** Creates each listed module over the application and returns the definitions by name. */
        fun start(): Map<String, ModuleDefinition> {
            val context = RuntimeEnvironment.getApplication()
            DisplayMetricsHolder.initDisplayMetrics(context)
            val config = JSONObject(File("expo-module.config.json").readText())
            val classes = config.getJSONObject("android").getJSONArray("modules")
            return (0 until classes.length()).map { i ->
                val module = Class.forName(classes.getString(i)).getDeclaredConstructor().newInstance() as Module
                // Set before definition(), as the module's appContext is lateinit and reading it
                // unset throws.
                module.appContext = AppContext(context)
                module.definition()
            }.associateBy { it.name!! }
        }

        /**
         * getValue throws for a module name that the config doesn't list.
         */
        fun call(module: String, function: String, args: List<Any?>): Any? =
            start().getValue(module).call(function, args)

        /** JSON as JavaScript hands it over: maps, lists, numbers, strings, booleans and null. */
        fun fromJson(value: Any?): Any? = when (value) {
            is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
            is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
            // JSON null becomes Kotlin null at any depth, since arrays and objects recurse.
            JSONObject.NULL -> null
            else -> value
        }
    }
}
