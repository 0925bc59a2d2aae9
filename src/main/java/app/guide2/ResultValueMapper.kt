/*
 * Function object that returns a DownloadItem's resultValue, usable wherever a (DownloadItem) ->
 * Any? lambda is expected.
 */
package app.guide2

import download.DownloadItem

class ResultValueMapper : (DownloadItem) -> Any? {
    override fun invoke(it: DownloadItem): Any? {
        return it.resultValue
    }

}
