package app.brasatro

/** The resolver that MixedSupplier's last kind creates; its callers use no member. */
class MediaTypeResolver
