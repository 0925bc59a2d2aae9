package ins.parser

/**
 * Extending with a concrete type argument keeps Map<String, Any?> in the class's generic
 * superclass.
 */
class MediaMapTypeToken : Z9.a_2<Map<String, Any?>>()
