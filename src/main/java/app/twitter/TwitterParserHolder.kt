/*
 * Holds one TwitterParse, built by ReadMessageSupplier(3) on the first read of parser and then
 * reused.
 */
package app.twitter

import app.brasatro.TwitterParse
import app.monitor.ReadMessageSupplier

/** The timeline's Twitter parser, made on first use. */
object TwitterParserHolder {
    val parser: Lazy<TwitterParse> = lazy { ReadMessageSupplier(3).invoke() as TwitterParse }
}
