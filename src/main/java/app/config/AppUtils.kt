/*
 * Groups stateless helpers: a manifest meta-data lookup that turns any failure into an empty
 * string, step alignment of integers, and extraction of a double's significand from its raw bits.
 * As a Shutdownable it always reports itself shut down and has nothing to release.
 */
package app.config

import android.content.pm.PackageManager

import free.video.downloader.converter.music.App

import service.Shutdownable

import support.checkState

object AppUtils : Shutdownable {
    fun getMetaData(context: App, key: String?): String {
        return try {
            val metaData =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            // A null meta-data Bundle makes this call throw, and the catch turns that into an
            // empty string, as it does for a missing key.
            metaData.getString(key) ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 返回从 value 起、以 step 为步长、不越过 unit 的最后一个值。
     * step 为 0 时抛出 IllegalArgumentException。
     * **/
    fun roundUpToStep(value: Int, unit: Int, step: Int): Int {
        if (step > 0) {
            if (value < unit) {
                // mod keeps both remainders non-negative, so negative inputs work too: value 2,
                // unit 13, step 5 gives (3 - 2).mod(5) = 1 and returns 12.
                val component = (unit.mod(step) - value.mod(step)).mod(step)
                return unit - component
            }
        } else if (step < 0) {
            val absStep = -step;
            if (value > unit) {
                val component = (value.mod(absStep) - unit.mod(absStep)).mod(absStep)
                return unit + component
            }
        } else {
            throw IllegalArgumentException("Step is zero.");
        }
        return unit
    }

    /**
     * @return Returns the mantissa of a double's IEEE 754 representation.
     * The exponent can be computed using {@link Math#getExponent(double)}.
     */
    fun toMantissaBits(value: Double): Long {
        checkState("not a normal value", isNormal(value))
        var exponent = Math.getExponent(value)
        var bits = value.toRawBits()
        bits = bits and 0xfffffffffffffL
        // Zeros and subnormals (exponent -1023) have no implicit leading bit, so their fraction is
        // shifted left instead; 1.0 gives 1 shl 52.
        return if (exponent == -1023) bits shl 1 else bits or 0x10000000000000L
    }

    val DOUBLE_EXPONENT_BIAS = 1023
    fun isNormal(value: Double): Boolean {
        // Math.getExponent returns 1024 only for NaN and infinities, so this is true for every
        // finite value, zeros and subnormals included.
        return Math.getExponent(value) <= DOUBLE_EXPONENT_BIAS
    }

    override fun isShutdown(): Boolean {
        return true
    }

    override fun shutdown() {}
}
