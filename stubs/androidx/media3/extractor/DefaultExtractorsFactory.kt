// Stand-in for Media3 (androidx.media3, not served): the stand-in player reads the container
// header itself, so the factory carries nothing.
package androidx.media3.extractor

/**
 * Empty here; Media3's factory supplies the extractors for the container formats it supports.
 */
class DefaultExtractorsFactory
