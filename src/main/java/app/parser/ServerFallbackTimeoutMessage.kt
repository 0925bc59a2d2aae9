/*
 * Supplies a log line with the client result code, with login fixed to false.
 */
package app.parser

internal class ServerFallbackTimeoutMessage(private val code: Int) : () -> String {
    override fun invoke(): String {
        return "不进入服务端解析浪费时间了:: clientResCode=${code}, isLogin=false"
    }
}
