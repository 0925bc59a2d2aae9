/*
 * Builds a lookup table from character code to the token class a JSON reader uses.
 */
package json

/**
 * The token class of each character below '~', as support.describeToken names them: 0 other,
 * 1 quotation mark, 2 escape, 3 whitespace, 4 comma, 5 colon, 6/7 object start/end, 8/9 array
 * start/end, 127 an invalid control character.
 */
object CharTokenTable {
    @JvmField
    val tokenClasses = ByteArray(126).also { table ->
        for (c in 0 until 0x20) table[c] = 127
        // This runs after the control-character loop on purpose: tab, newline and carriage return
        // start as 127 and are overwritten to 3.
        for (c in "\t\n\r ") table[c.code] = 3
        table['"'.code] = 1
        table['\\'.code] = 2
        table[','.code] = 4
        table[':'.code] = 5
        table['{'.code] = 6
        table['}'.code] = 7
        table['['.code] = 8
        table[']'.code] = 9
    }
}
