// Stand-in for Expo's module core (expo-modules-core), which can't be built here: only the members
// this project calls.
package expo.modules.kotlin.records

/** A class that a function's argument is made into from a JavaScript object. */
interface Record

/** Marks a Record's field that is filled from the object's key of the same name. */
@Target(AnnotationTarget.FIELD)
annotation class Field
