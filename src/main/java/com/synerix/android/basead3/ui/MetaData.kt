/*
 * @JvmField exposes advance to Java as a plain static field; it stays null until something assigns
 * it.
 */
package com.synerix.android.basead3.ui

/**
 * The ad screens' advanced settings: tk2CloseSec is how many seconds the native interstitial
 * counts down before its close button works. No config source sets it yet, so the screens fall
 * back to 0.
 */
object MetaData {
    @JvmField
    var advance: Advance? = null

    class Advance(val tk2CloseSec: Int)
}
