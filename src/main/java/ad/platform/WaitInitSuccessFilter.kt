package ad.platform

/** Predicate used while waiting for initialization; matches when the given flag is false. */
internal val waitInitSuccessFilter: suspend (Boolean) -> Boolean = { initialized -> !initialized }
