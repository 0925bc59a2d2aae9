package app.ad

/** MediaParser's content-type cache holder; MediaParser reads no member of it. */
object ContentTypeCheckProvider
