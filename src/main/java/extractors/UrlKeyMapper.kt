/*
 * Maps each regex match to AdUtils.parseKey's value for its text, or an empty string.
 */
package extractors

import ad.banner.AdUtils

class UrlKeyMapper : (MatchResult) -> String {
  override fun invoke(match: MatchResult): String {
    val parseResult = AdUtils.parseKey(match.value)
    return parseResult?.value ?: ""
  }
}
