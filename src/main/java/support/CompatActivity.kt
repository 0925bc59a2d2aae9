/*
 * Exposes AppCompatActivity's delegate through a plain method that Java callers can reach.
 */
package support

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/** An AppCompat screen whose delegate Java code reads as getCompatDelegate(). */
open class CompatActivity : AppCompatActivity() {
    fun getCompatDelegate(): AppCompatDelegate = delegate
}
