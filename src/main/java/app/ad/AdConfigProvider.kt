/*
 * An empty class; ConfigHolder names the same type.
 */
package app.ad

/** The platform's config source as AdInit hands it to the platform (ConfigHolder); it holds nothing itself. */
class AdConfigProvider

typealias ConfigHolder = AdConfigProvider
