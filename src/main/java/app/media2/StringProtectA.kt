/*
 * barBegin is declared nullable and set to null, so every read of it gets null.
 */
package app.media2

/**
 * The holder of strings the code keeps hidden. Their values are not recovered here: barBegin (the
 * media-URL pattern) stays absent, so MediaParser matches no URL by pattern.
 */
object StringProtectA {
    val barBegin: String? = null
}
