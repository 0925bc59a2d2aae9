/*
 * A shared mutable holder; app stays null until assigned, and dimenUtils starts as the EventAgent
 * object.
 */
package app.stats

import android.content.Context
import app.base.EventAgent

/**
 * Where the parsers' events go (ParserConfig.Events): the app they report for, set when App reads
 * ParserConfig.lazyValue, and the agent that logs them.
 */
object VideoDimensions {
    var app: Context? = null
    var dimenUtils: EventAgent? = EventAgent
}
