/*
 * Holds an ad error as a numeric code with its message.
 */
package ads.error

data class AdErrorInfo(val code: Int, val message: String)
