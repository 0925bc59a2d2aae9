package functions

/** A value built on demand (mostly a log message): the app's name for a Function0. */
interface Supplier : Function0<Any?>
