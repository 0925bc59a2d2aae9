/*
 * Builds a message by replacing "%s" markers in order; no other format codes are interpreted.
 */
package text

/** Fills each "%s" of a template with the next argument, in order; extra arguments are appended in brackets. */
object MessageTemplates {
    fun format(template: String, vararg args: Any?): String {
        val out = StringBuilder()
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at < 0) break
            out.append(template, start, at).append(args[i++])
            start = at + 2
        }
        out.append(template, start, template.length)
        // For example, format("a %s b", 1, 2) gives "a 1 b [2]". Placeholders with no argument
        // left stay as a literal "%s".
        if (i < args.size) {
            out.append(args.drop(i).joinToString(", ", " [", "]"))
        }
        return out.toString()
    }
}
