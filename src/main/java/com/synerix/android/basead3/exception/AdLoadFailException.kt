package com.synerix.android.basead3.exception

import ads.error.AdErrorInfo

/**
 * Message joins the fail reason, which may print as null, and ad unit id.
 */
class AdLoadFailException(
    val failReason: AdErrorInfo?,
    adUnitId: String,
) : Exception("$failReason, adUnitId=$adUnitId")
