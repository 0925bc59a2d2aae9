/*
 * A generic save contract whose request and result types each implementer chooses.
 */
package app.save

/** Saves what a request names and answers where it went; finish ends the request. */
interface MediaSaver<Request, Result> {
    fun save(request: Request): Result

    fun finish(request: Request)
}
