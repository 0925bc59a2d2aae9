package com.synerix.android.basead3.exception

import ads.error.AdErrorInfo

/**
 * Message joins the fail reason, ad unit id and placement.
 */
class AdShowFailException(
    val failReason: AdErrorInfo?,
    adUnitId: String,
    placement: String,
) : Exception("$failReason, adUnitId=$adUnitId, placement=$placement")
