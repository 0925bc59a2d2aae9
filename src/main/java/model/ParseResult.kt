package model

/** A parsed link as the parse services return it; meta holds its title. */
class ParseResult(val meta: Meta? = null) {
    class Meta(val title: String? = null)
}
