/*
 * Declares FbParseTask, which adds nothing to ParseResultConverter.
 */
package app.brasatro

class FbParseTask : ParseResultConverter()
