/*
 * Builds a parser over the configured spider chain, dropping zero-weight configs and keeping the
 * rest in order; toString prints that chain. SpiderRuntime.setup runs once, when the class is
 * first initialized.
 */
package app.spider

import com.synerix.android.ump.jsspider.SpiderConfig
import com.synerix.android.ump.jsspider.SpiderSettings
import model.SpiderResult
import parser.SpiderParserBase
import runtime.SpiderRuntime

class FbdSpiderParser(
    private val spiderSettings: SpiderSettings,
) : SpiderParserBase<SpiderResult>("spider") {

    /**
     * The provider serves as the lazy initializer, so its parser map is built on first access.
     */
    private val publerParsers by lazy(PublerSpiderProvider.instance)

    private val spiderChain by lazy {
        spiderSettings.configs.mapNotNull { config ->
            if (config.weight == 0f) {
                return@mapNotNull null
            }
            config
        }
    }

    object SpiderNameFormatter : (SpiderConfig) -> String {
        override fun invoke(spiderConfig: SpiderConfig): String {
            // Produces entries like a(0.5); joined with arrows, the output reads
            // spider-chain:a(0.5)->b(1.0).
            return "${spiderConfig.name}(${spiderConfig.weight})"
        }
    }

    override fun toString(): String {
        return "FbdSpiderParser(" + "spider-chain:" +
                "${
                    spiderChain.joinToString(
                        separator = "->",
                        transform = SpiderNameFormatter,
                    )
                }" + ")"
    }

    companion object {
        init {
            SpiderRuntime.setup()
        }
    }
}
