package support

import java.io.Reader
import json.CharTokenTable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext
import text.MessageTemplates

/** Reads the remaining characters of this reader into a string. */
fun Reader.readToString(): String = buildString {
  // An empty reader yields an empty string, and the loop stops once read returns -1.
  val buf = CharArray(DEFAULT_BUFFER_SIZE)
  var read: Int
  while (read(buf).also { read = it } >= 0) {
    // Only the first read chars are appended, since the rest of buf may still hold data from an
    // earlier pass.
    append(buf, 0, read)
  }
}

/** Returns a readable description of the given token class. */
fun describeToken(token: Byte): String = when (token.toInt()) {
  // Codes without a case, such as 0 or 3, fall through to "valid token".
  1 -> "quotation mark '\"'"
  2 -> "string escape sequence '\\'"
  4 -> "comma ','"
  5 -> "colon ':'"
  6 -> "start of the object '{'"
  7 -> "end of the object '}'"
  8 -> "start of the array '['"
  9 -> "end of the array ']'"
  10 -> "end of the input"
  127 -> "invalid token"
  else -> "valid token"
}

/** Returns the specified long value as byte-value, checking that it is in the range of an unsigned byte. */
fun Long.toByteExact(): Byte {
  // In range only when no bits above the lowest eight are set
  checkArgumentFormat(this shr Byte.SIZE_BITS == 0L, "out of range: %s", this)

  // Accepts 0..255, and values above 127 wrap to negative bytes, e.g. 200L becomes -56. A negative
  // long fails the check because the arithmetic shift keeps its sign, e.g. -1L shr 8 is -1.
  return toByte()
}

/** Maps a character to its token class, or 0 for characters outside the table. */
fun Char.charToIndex(): Byte = if (this < '~') {
  // '~' itself and every higher character map to 0, so the table is read only at codes 0..125.
  CharTokenTable.tokenClasses[code]
} else {
  0
}

/**
 * Ensures that an object reference passed as a parameter to the calling method is not null.
 *
 * @param reference an object reference
 * @param errorMessage the exception message to use if the check fails
 * @throws NullPointerException if `reference` is null
 */
fun requireNonNull(reference: Any?, errorMessage: String) {
  if (reference == null) {
    throw NullPointerException(errorMessage)
  }
}

/**
 * Ensures that an object reference passed as a parameter to the calling method is not null.
 *
 * @param reference an object reference
 * @param errorMessage the exception message to use if the check fails
 * @throws NullPointerException if `reference` is null
 */
fun ensureNotNull(reference: Any?, errorMessage: String) {
  if (reference == null) {
    throw NullPointerException(errorMessage)
  }
}

/**
 * Ensures that `index` specifies a valid position in a range of size `size`.
 *
 * @param index a user-supplied index identifying a position in a list or string of size `size`
 * @param size the size of a string being considered
 * @throws IndexOutOfBoundsException if `index` is not in the range `[0, size]`
 * @throws IllegalArgumentException if `index` is not negative and `size < 0`
 */
fun checkPositionIndex(index: Int, size: Int) {
  // Equal to size is allowed, e.g. index 3 with size 3, because a position may sit after the last
  // element.
  if (index < 0 || index > size) {
    throw IndexOutOfBoundsException(badRangeMessage(index, size, "index"))
  }
}

/**
 * Ensures that [startIndex] and [endIndex] specify valid lower and upper indices for a slice of a string whose
 * length is [size].
 *
 * @param startIndex the starting index of the subsequence (inclusive)
 * @param endIndex the ending index of the subsequence (exclusive)
 * @param size the size of a string being considered
 *
 * @throws IndexOutOfBoundsException if the indices are out of bounds of the list
 */
fun checkPositionIndexes(startIndex: Int, endIndex: Int, size: Int) {
  // An empty slice with startIndex == endIndex is valid, and endIndex may equal size.
  if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
    throw IndexOutOfBoundsException(
      if (startIndex < 0 || startIndex > size) {
        badRangeMessage(startIndex, size, "start index")
      } else if (endIndex < 0 || endIndex > size) {
        badRangeMessage(endIndex, size, "end index")
      } else {
        // Reached only when both indices lie within 0..size but end is less than start.
        MessageTemplates.format("end index (%s) must not be less than start index (%s)", endIndex, startIndex)
      }
    )
  }
}

/**
 * A negative index is reported before size is checked. A negative size with a non-negative index
 * throws IllegalArgumentException instead of returning a message.
 */
fun badRangeMessage(index: Int, size: Int, paramName: String): String = when {
  index < 0 -> MessageTemplates.format("%s (%s) must not be negative", paramName, index)
  size < 0 -> throw IllegalArgumentException("negative size: $size")
  else -> MessageTemplates.format("%s (%s) must not be greater than size (%s)", paramName, index, size)
}

/**
 * Assert that an argument is valid.
 *
 * @throws IllegalArgumentException with [message] if the value is `false`
 */
fun checkArgument(message: String, value: Boolean) {
  if (!value) {
    throw IllegalArgumentException(message)
  }
}

/**
 * Assert that a state is valid.
 *
 * @throws IllegalStateException with [message] if the value is `false`
 */
fun checkState(message: String, value: Boolean) {
  if (!value) {
    throw IllegalStateException(message)
  }
}

/**
 * Assert that an argument is valid.
 *
 * @throws IllegalArgumentException if the value is `false`
 */
fun checkArgumentNoMessage(value: Boolean) {
  if (!value) {
    throw IllegalArgumentException()
  }
}

/**
 * Throws an [IllegalArgumentException] carrying a message formatted from [messageTemplate] and [messageArg0].
 */
fun checkArgumentFormat(value: Boolean, messageTemplate: String, messageArg0: Long) {
  if (!value) {
    throw IllegalArgumentException(MessageTemplates.format(messageTemplate, messageArg0))
  }
}

fun requireTrue(message: String, value: Boolean) {
  if (!value) {
    throw IllegalArgumentException(message)
  }
}

fun checkElementIndex(index: Int, size: Int) {
  // Unlike checkPositionIndex, index must stay below size, so size 0 rejects every index.
  if (index < 0 || index >= size) {
    throw IndexOutOfBoundsException(
      when {
        index < 0 -> MessageTemplates.format("%s (%s) must not be negative", "index", index)
        // This escapes as IllegalArgumentException before any IndexOutOfBoundsException is built.
        size < 0 -> throw IllegalArgumentException("negative size: $size")
        else -> MessageTemplates.format("%s (%s) must be less than size (%s)", "index", index, size)
      }
    )
  }
}

/**
 * Throws an [IllegalArgumentException] without a message if [value] is negative.
 */
fun checkNonNegative(value: Int) {
  checkArgumentNoMessage(value >= 0)
}

/** Runs [block] from a suspending call under an empty coroutine context. */
suspend fun <T> runInEmptyContext(block: () -> T): T = withContext(EmptyCoroutineContext) { block() }
