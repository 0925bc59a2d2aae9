// Stand-in for the JS-spider engine's JavaScript runtime (not to be had): there is nothing to set up.
package runtime

object SpiderRuntime {
    fun setup() = Unit
}
