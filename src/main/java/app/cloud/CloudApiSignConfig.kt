/*
 * Holds a single secret key string, with no other fields or behavior.
 */
package app.cloud

data class CloudApiSignConfig(
    val secretKey: String
)
