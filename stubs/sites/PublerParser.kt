// Stand-in for the JS-spider engine's publer.io spider (see JsSpider): it runs no script, so its
// setup does nothing.
package sites

class PublerParser {
    object Setup : () -> Unit {
        override fun invoke() = Unit
    }
}
