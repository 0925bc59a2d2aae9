package app.device

object DurationParser {

    /**
     * Parses a duration string in ISO 8601 format (PT<seconds>S)
     * and returns the number of seconds as Long.
     *
     * @param duration ISO 8601 duration string, e.g. "PT2822.016666667S"
     * @return duration in seconds
     * @throws IllegalArgumentException if format invalid
     */
    fun parseSeconds(duration: String): Long {
        // Only a whole-string match of PT<digits>[.<digits>]S is accepted. Hours, minutes, a sign
        // or a bare ".5" are rejected.
        val regex = """PT(\d+(\.\d+)?)S""".toRegex()
        val matchResult = regex.matchEntire(duration)
            ?: throw IllegalArgumentException("Invalid duration format: $duration")

        val secondsString = matchResult.groupValues[1]
        // For example, "PT2822.016666667S" gives 2822.016666667, which is truncated to 2822.
        val secondsDouble = secondsString.toDouble()

        // Convert to Long (truncate down)
        return secondsDouble.toLong()
    }
}
