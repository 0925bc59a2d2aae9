/*
 * Holds one mutable launch-source string, which is empty until set.
 */
package source

/** Where the current launch came from; App.onCreate sets "app_default". */
object LaunchSource {
    @JvmField
    var current: String = ""
}
