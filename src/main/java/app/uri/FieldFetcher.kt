/*
 * Returns the value held by a FieldHolder input; inputs of other types fail the cast.
 */
package app.uri

import model.FieldHolder
import view.request.RequestContext

class FieldFetcher : ValueResolver {
    override fun resolve(input: Any?, context: RequestContext): Any? {
        val fieldHolder = input as FieldHolder
        return fieldHolder.value
    }
}
