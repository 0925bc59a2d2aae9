/*
 * Only the nested Reporter is declared; the outer interface has no members of its own.
 */
package ad.analytics

/** Ad analytics as the platform reports an ad start (AdPlatform.logAdStart). */
interface AdAnalytics {
    /** A placement-map entry that prepares and sends the ad-start report. */
    interface Reporter {
        fun prepare()

        fun send()
    }
}
