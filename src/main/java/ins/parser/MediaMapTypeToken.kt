/*
 * Captures the generic type Map<String, Any?> so Gson can deserialize into it.
 */
package ins.parser

import com.google.gson.reflect.TypeToken

class MediaMapTypeToken : TypeToken<Map<String, Any?>>()
