/*
 * A single mutable flag, false from the start. JvmField lets Java read and write it as a plain
 * static field.
 */
package core

/** The debug switch that App.onCreate turns off. */
object DebugFlags {
    @JvmField
    var enabled = false
}
