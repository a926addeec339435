// Stand-in for Expo's module core (expo-modules-core), which can't be built here: only the members
// this project calls, and a call by name with the values JavaScript passes.
package expo.modules.kotlin.modules

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
    var name: String? = null
        private set

    @PublishedApi
    internal val functions = HashMap<String, (List<Any?>) -> Any?>()

    init {
        block()
    }

    fun Name(name: String) {
        this.name = name
    }

    fun <R> Function(name: String, body: () -> R) {
        functions[name] = { body() }
    }

    /** An extension, so that a body with no argument takes the member above. */
    inline fun <reified A, R> ModuleDefinition.Function(name: String, crossinline body: (A) -> R) {
        // Only the first argument is converted and passed, extra ones dropped and none giving
        // null, where Expo's core throws on a wrong argument count.
        functions[name] = { args -> body(convert(args.firstOrNull(), A::class.java) as A) }
    }

    /** Calls a function with JavaScript's values: maps, lists, numbers, strings, booleans. */
    fun call(function: String, args: List<Any?>): Any? = functions.getValue(function)(args)

    /** A Record is filled from a map by its @Field names, a missing key leaving the default. */
    @PublishedApi
    internal fun convert(value: Any?, type: Class<*>): Any? = when {
        value is Map<*, *> && Record::class.java.isAssignableFrom(type) ->
            type.getDeclaredConstructor().newInstance().also { record ->
                for (field in type.declaredFields) {
                    if (field.isAnnotationPresent(Field::class.java) && value.containsKey(field.name)) {
                        field.isAccessible = true
                        field.set(record, convert(value[field.name], field.type))
                    }
                }
            }
        value is List<*> && type.isArray ->
            java.lang.reflect.Array.newInstance(type.componentType, value.size).also { array ->
                value.forEachIndexed { i, item ->
                    java.lang.reflect.Array.set(array, i, convert(item, type.componentType))
                }
            }
        // Values that can't be converted pass through unchanged, unlike Expo's core, which throws.
        value is Number -> when (type.kotlin.javaObjectType) {
            Float::class.javaObjectType -> value.toFloat()
            Int::class.javaObjectType -> value.toInt()
            Double::class.javaObjectType -> value.toDouble()
            else -> value
        }
        else -> value
    }
}
