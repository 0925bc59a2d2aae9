/*
 * Defines an annotation class, kept at runtime, whose companion object holds integer error codes
 * and a table that maps each code to an English message. The codes group by their first two
 * digits, and the messages match the groups: 11xx for login problems, 22xx for a private account
 * or an unavailable video, 33xx for data missing from a fetched page, and 77xx for unsupported
 * kinds of URL. Callers look up a code in table to get its text.
 */
package app.errors

@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorMessages {

    companion object {

        const val INS_NOT_LOG_IN = 1101

        const val INS_LOG_INFO_INVALID = 1102

        const val INS_ACCOUNT_IS_PRIVATE = 2201

        const val INS_VIDEO_UNAVAILABLE = 2202

        const val INS_RESPONSE_HTML_SHARE_DATA_EMPTY = 3301

        const val INS_GRAPHQL_MEDIA_EMPTY = 3302

        const val INS_GRAPHQL_PROFILE_EMPTY = 3303

        const val INS_SAVED_MEDIA_HTML_EMPTY = 3304

        const val INS_SAVED_MEDIA_LIST_EMPTY = 3305

        const val INS_HTML_USER_ID_EMPTY = 3306

        const val INS_URL_NOT_SUPPORT = 7701

        const val INS_AUDIO_URL_NOT_SUPPORT = 7702

        const val INS_HOME_PAGE_URL_NOT_SUPPORT = 7703

        const val INS_HELP_URL_NOT_SUPPORT = 7704

        /**
         * A mutable HashMap with one entry for each constant above. Looking up a code that is not
         * listed returns null, so callers need their own fallback text.
         */
        val table = hashMapOf(
                INS_NOT_LOG_IN to "ins account not log in",
                INS_LOG_INFO_INVALID to "ins login info is invalid",
                INS_ACCOUNT_IS_PRIVATE to "this account is private",
                INS_VIDEO_UNAVAILABLE to "This video is not available in your country",
                INS_RESPONSE_HTML_SHARE_DATA_EMPTY to "webpage can't found share data",
                INS_GRAPHQL_MEDIA_EMPTY to "webpage can't found media info",
                INS_GRAPHQL_PROFILE_EMPTY to "webpage can't found profile info",
                INS_SAVED_MEDIA_HTML_EMPTY to "webpage can't found user save media info",
                INS_SAVED_MEDIA_LIST_EMPTY to "user save media info is empty",
                INS_HTML_USER_ID_EMPTY to "share data can't found user id",
                INS_URL_NOT_SUPPORT to "this url is not support",
                INS_AUDIO_URL_NOT_SUPPORT to "audio url is not support",
                INS_HOME_PAGE_URL_NOT_SUPPORT to "home page url is not support",
                INS_HELP_URL_NOT_SUPPORT to "help url is not support"
        )
    }
}
