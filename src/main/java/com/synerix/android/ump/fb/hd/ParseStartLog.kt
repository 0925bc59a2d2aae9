/*
 * Supplies a lazy log line that embeds the given message.
 */
package com.synerix.android.ump.fb.hd

class ParseStartLog(private val message: String) : () -> Any {
    override fun invoke(): Any {
        return " parseHD >>> $message >>>>>>>> "
    }
}
