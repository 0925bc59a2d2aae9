package com.synerix.android.ump.fb.exception

/** The client step's failed parse of a Facebook link, with its code, for the exception reporter. */
class ClientParseFailException(val code: Int, message: String) : Exception(message)
