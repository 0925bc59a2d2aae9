package com.synerix.android.ump.base.exception

/** A parse that failed for a known reason; code is the error code the parse tasks report. */
class BaseParseException(val code: Int, message: String) : Exception(message)
