/*
 * Lower-cases a LinkType's enum name, the form that keys the pattern map.
 */
package app.instagram

fun LinkType.toLowerName(): String = name.lowercase()
