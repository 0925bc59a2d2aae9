package app.brasatro

/** The Twitter parser that ReadMessageSupplier kind 3 creates; its callers use no member. */
class TwitterParse
