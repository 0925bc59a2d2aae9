/*
 * Runs a two-stage parse of a link and reports the outcome through the callback as a success flag
 * plus a DownloadItem. When ParserConfig.instance.isEnabled is true, a client-side parse runs
 * first inside a link-specific coroutine context, and its result is wrapped in an ApiResponse. If
 * that stage gives no 2000 response and its code is not 8808, a signed request goes to a remote
 * callable function, and the thread waits on a latch for the answer. Both stages write into the
 * one shared holder, respnose, so each later step sees whichever response came last.
 */
package app.brasatro

import androidx.core.os.bundleOf
import api.ApiResponse
import com.synerix.android.ump.fb.exception.ClientParseFailException
import app.device.DeviceInfo
import download.DownloadItem
import app.parser.ClientParseEndMessage
import app.parser.ClientParserStartMessage
import app.parser.DetectUrlMessage
import app.parser.FbdParseCompleteMessage
import app.parser.FbdParseStartMessage
import app.parser.FbdParser
import app.parser.ParseCompleteMessage
import app.parser.ParserConfig
import app.parser.ServerFallbackTimeoutMessage
import app.parser.ParseLogMessage
import app.parser.ServerParserStartMessage
import app.parser.TweeloadParseTask
import app.parser.TwittervidParseTask
import fbdserver.AwaitInterruptedLog
import fbdserver.ClientParseBlock
import fbdserver.ClientParseContexts
import fbdserver.FbdParseServer
import fbdserver.RequestParamsLog
import fbdserver.ServerResultListener
import logging.AppLogger as Logger
import model.ParseResult
import resultlog.ParseResultLog
import signing.HashUtils
import signing.SignUtils
import tasks.CallResultMapper
import java.math.BigInteger
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Holds the link, the completion callback and a FbParseTask; run does the whole parse in one
 * suspend call and ends by invoking the callback.
 */
class FbCommonParseJob(
    private val linkUrl: String,
    private val callback: (Boolean, DownloadItem?) -> Unit,
    private val parser: FbParseTask,
) {
    @OptIn(ExperimentalUnsignedTypes::class)
    suspend fun run() {
        FbdParser.logger().log(DetectUrlMessage(linkUrl))
        Logger.info(FbdParseStartMessage(linkUrl, ""))
        // Fallback extra string: it takes the client response's extra and is copied into the final
        // response at the end if that response has none.
        var extra: String? = ""
        val parseStartTs: Long = System.currentTimeMillis()
        // Shared holder that stays null until a stage assigns it, so when the client stage is
        // disabled the server stage sees null and previousCode becomes -1.
        val respnose = Ref.ObjectRef<ApiResponse<ParseResult?>?>()
        if (ParserConfig.instance.isEnabled) {
            val startTimestamp = System.currentTimeMillis()
            ParserConfig.Events.logEvent(bundleOf("site" to linkUrl), "parse_client_new_start")
            Logger.info(ClientParserStartMessage)
            // result, data and resultExtra start unset, so an exception from the block leaves data
            // null and forces the failure branch below.
            var result: ApiResponse<ParseResult>? = null
            var data: ParseResult? = null
            var resultExtra: String?
            try {
                val startTs = System.currentTimeMillis()
                // Any Throwable here except cancellation is swallowed. The result stays null,
                // so the response below falls back to code 7700.
                result = withContext(ClientParseContexts.forLink(linkUrl), ClientParseBlock(linkUrl, startTs))
                data = result.data
                resultExtra = result.extra
            } catch (e: Throwable) {
                // Rethrowing cancellation keeps coroutine cancellation working; swallowing it
                // would let run carry on into the server stage after the job was cancelled.
                if (e is CancellationException) throw e
                e.printStackTrace()
                resultExtra = ""
            }
            // Success needs both non-null data and data.isValid(); a result whose data fails
            // isValid is treated as a failure carrying the result's own code.
            respnose.element = if (data != null && data.isValid()) {
                ApiResponse(linkUrl, 2000, "success", data, extra = resultExtra)
            } else {
                // Example: if the block threw, result is null, so failCode is 7700, the message
                // reads "[7700][null] [link] []", and the response message becomes the string
                // "null" via toString.
                val failCode = result?.code ?: 7700
                val message = "[${result?.code ?: 7700}][${result?.message}] [$linkUrl] [$resultExtra]"
                ParserConfig.sdkHelper?.invoke(ClientParseFailException(failCode, message), null)
                ApiResponse<ParseResult>(
                    linkUrl,
                    result?.code ?: 7700,
                    result?.message.toString(),
                    null,
                    extra = resultExtra
                )
            }
            Logger.info(ParseCompleteMessage(respnose, 0))
            ParserConfig.Events.logParseEvent(16, "ClientParser", linkUrl)
            // Non-null here because both branches of the if above assign respnose.element.
            val clientResponse = respnose.element!!
            extra = clientResponse.extra
            if (clientResponse.code == 2000) {
                ParserConfig.Events.logEvent(
                    bundleOf(
                        "site" to linkUrl,
                        "species" to "${FbdParser.classifyUrl(linkUrl)}_${FbdParser.classifyUrl(clientResponse.extra)}",
                        "time" to ((System.currentTimeMillis() - startTimestamp + 500) / 1000).toString()
                    ),
                    "parse_client_new_success"
                )
            } else {
                FbdParser.classifyUrl(extra) == "ipBan"
                ParserConfig.Events.logEvent(
                    bundleOf(
                        "site" to linkUrl,
                        "code" to clientResponse.code.toString(),
                        "real_cause" to clientResponse.message,
                        "species" to "${FbdParser.classifyUrl(linkUrl)}_${FbdParser.classifyUrl(clientResponse.extra)}",
                        "time" to ((System.currentTimeMillis() - startTimestamp + 500) / 1000).toString()
                    ),
                    "parse_client_new_fail"
                )
            }
            FbdParser.logger().log(ClientParseEndMessage(startTimestamp, linkUrl, respnose))
        }

        // previousCode is -1 when the client stage was skipped; a client code of 8808 skips the
        // server request entirely and only logs ServerFallbackTimeoutMessage.
        val previousCode = respnose.element?.code ?: -1
        if (previousCode != 8808) {
            val current = respnose.element
            // A 2000 client response also skips the server request, so the server is tried only
            // after a missing or failed client result.
            if (current == null || current.code != 2000) {
                val serverStartTimestamp = System.currentTimeMillis()
                FbdParser.logger().log(TwittervidParseTask(linkUrl, 0))
                ParserConfig.Events.logEvent(bundleOf("site" to linkUrl), "parse_no_login_server")
                Logger.info(ServerParserStartMessage)
                val elapsed = System.currentTimeMillis() - parseStartTs
                // Elapsed time since parseStartTs, clamped so that a backwards clock step cannot
                // give a negative value before the Int conversion.
                val tookTimeMs = elapsed.coerceAtLeast(0L).toInt()
                val errCode = respnose.element?.code ?: -1
                // One-shot latch shared with ServerResultListener together with serverData; the
                // wait below reads serverData only after await returns.
                val latch = CountDownLatch(1)
                val serverData = Ref.ObjectRef<ParseResult?>()
                val requestTs = System.currentTimeMillis()
                val tokenSalt = ParserConfig.instance.dh
                val projectId = ParserConfig.instance.dj
                val accessKeyId = ParserConfig.instance.ei
                val secretKey = ParserConfig.instance.dk
                val timeoutSeconds = ParserConfig.instance.timeout
                // A URL that fails to parse becomes null and routes to the 9904 response instead
                // of throwing.
                val url = runCatching { URL("https://parser.example/parserFBD") }.getOrNull()
                // An empty tokenSalt, or a null or empty projectId, accessKeyId or secretKey, also
                // yields 9904 without any network call.
                val serverResult: ApiResponse<ParseResult> =
                    if (url != null && tokenSalt.isNotEmpty() && !projectId.isNullOrEmpty() &&
                        !accessKeyId.isNullOrEmpty() && !secretKey.isNullOrEmpty()
                    ) {
                        val digest = MessageDigest.getInstance("MD5")
                            .digest("$linkUrl$requestTs$tokenSalt".toByteArray(Charsets.UTF_8))
                        // Lowercase hex is left-padded to 32 characters because BigInteger drops
                        // leading zero nibbles; a digest starting with byte 0x0a prints only 31
                        // digits before padding.
                        val token = BigInteger(1, digest).toString(16).padStart(32, '0')
                        // This map is the argument passed to the callable; within this method, its
                        // encoded form in body serves only to compute bodyHash for the signature.
                        val map = hashMapOf<String, Any?>(
                            "link" to linkUrl,
                            "token" to token,
                            "errCode" to errCode,
                            "login" to "nologin",
                            "vip" to "normal",
                            "country" to DeviceInfo.getCountryCode(ParserConfig.app),
                            "versionCode" to DeviceInfo.getVersionCode(ParserConfig.app),
                            "versionName" to DeviceInfo.getVersionName(ParserConfig.app),
                            "deviceId" to DeviceInfo.getAndroidId(ParserConfig.app),
                            "packageName" to DeviceInfo.getPackageName(ParserConfig.app),
                            "tookTimeMs" to tookTimeMs,
                            "extra" to ""
                        )
                        for ((key, value) in HashMap<String, Any?>()) {
                            if (value != null) {
                                map[key] = value
                            }
                        }
                        val date = Date(requestTs)
                        val requestDate = SignUtils.formatDate("yyyyMMdd'T'HHmmss'Z'", date)
                        Logger.info(RequestParamsLog(map))
                        val path = url.path
                        val host = url.host
                        // These checks throw RuntimeException outside the later try, so the
                        // exception propagates out of run and the callback is not invoked.
                        if (!path.startsWith("/")) {
                            throw RuntimeException("invalid path")
                        }
                        // URL.host never includes a scheme, so this check rejects only host names
                        // that begin with "http".
                        if (host.startsWith("http") || host.startsWith("https")) {
                            throw RuntimeException("invalid host")
                        }
                        // The request is signed with an HMAC-SHA256 key chain: day -> service -> request type.
                        val signDate = SignUtils.formatDate("yyyyMMdd'T'HHmmss'Z'", date)
                        val day = SignUtils.formatDate("yyyyMMdd", date)
                        val scope = "$day/parserapi/acmeapp_request"
                        val body = JSONObject(linkedMapOf("data" to SignUtils.encoder.encode(map))).toString()
                        // Canonical headers are lowercase name:value lines, each ending in a
                        // newline, in the same order as the signed-header list used in requestHash
                        // and in the token.
                        val canonicalHeaders = "content-type:application/json\nhost:$host\nx-acmeapp-date:$signDate\n"
                        val bodyHash = HashUtils.sha256Hex(body)
                        // Canonical request order: method, path, empty query string, header block
                        // (its trailing newline plus the separator leaves a blank line), signed
                        // header names, then body hash.
                        val requestHash = HashUtils.sha256Hex(
                            "POST\n$path\n\n$canonicalHeaders\ncontent-type;host;x-acmeapp-date\n$bodyHash"
                        )
                        val stringToSign = "ACMEAPP-HMAC-SHA256\n$signDate\n$scope\n$requestHash"
                        // The secret is prefixed before it becomes the first HMAC key, so the
                        // verifier must derive the same prefixed key; changing the prefix, the
                        // scope strings or the nesting order changes the signature.
                        val keyBytes = "ACMEAPP$secretKey".toByteArray(Charsets.UTF_8)
                        val signatureBytes = HashUtils.hmacSha256(
                            stringToSign,
                            HashUtils.hmacSha256(
                                "acmeapp_request",
                                HashUtils.hmacSha256("parserapi", HashUtils.hmac(day, "HmacSHA256", keyBytes))
                            )
                        )
                        // asUByteArray makes each byte 0..255 so negative bytes do not print with
                        // a minus sign; -1 becomes "ff" and 10 becomes "0a", which is why run opts
                        // into unsigned types.
                        val signature = signatureBytes.asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }
                        // The date and credential travel as query parameters; the token value is
                        // URL-encoded because it contains spaces, commas, slashes, semicolons and
                        // an equals sign.
                        val requestUrl = "https://parser.example/parserFBD?x-acmeapp-date=" + requestDate +
                            "&x-acmeapp-token=" + URLEncoder.encode(
                                "ACMEAPP-HMAC-SHA256 Credential=$accessKeyId/$scope, " +
                                    "SignedHeaders=content-type;host;x-acmeapp-date, Signature=$signature",
                                "utf-8"
                            )
                        val functions = FbdParseServer.functions
                        // The call is asynchronous: CallResultMapper(5) transforms the task
                        // result, and ServerResultListener is handed serverData and the latch that
                        // the wait below depends on.
                        functions.getHttpsCallableFromUrl(URL(requestUrl)).call(map)
                            .continueWith(CallResultMapper(5))
                            .addOnCompleteListener(ServerResultListener(serverData, latch))
                        try {
                            // await returns false if timeoutSeconds pass without a countdown;
                            // because valid data is checked first, data stored just as the timeout
                            // expired still yields 2000.
                            val await = latch.await(timeoutSeconds, TimeUnit.SECONDS)
                            val data = serverData.element
                            if (data != null && data.isValid()) {
                                ApiResponse(linkUrl, 2000, "success", serverData.element)
                            } else if (await) {
                                ApiResponse<ParseResult>(linkUrl, 9902, "no data", null)
                            } else {
                                ApiResponse<ParseResult>(linkUrl, 9901, "call function timeout", null)
                            }
                        } catch (e: Exception) {
                            Logger.tag("FbdParseServer::")
                            Logger.debug(AwaitInterruptedLog.instance)
                            ApiResponse<ParseResult>(linkUrl, 9903, "await interruption", null)
                        }
                    } else {
                        ApiResponse<ParseResult>(linkUrl, 9904, "request config is null", null)
                    }
                // The server response replaces the client response entirely; the client's extra
                // survives only through the copy made below.
                respnose.element = serverResult
                Logger.info(TweeloadParseTask(0, respnose))
                ParserConfig.Events.logParseEvent(16, "ServerParser", linkUrl)
                if (respnose.element!!.code == 2000) {
                    ParserConfig.Events.logEvent(
                        bundleOf(
                            "site" to linkUrl,
                            "time" to ((System.currentTimeMillis() - serverStartTimestamp + 500) / 1000).toString(),
                            "from" to previousCode.toString()
                        ),
                        "parse_no_login_server_success"
                    )
                } else {
                    ParserConfig.Events.logEvent(
                        bundleOf(
                            "site" to linkUrl,
                            "from" to previousCode.toString(),
                            "code" to respnose.element!!.code.toString(),
                            "real_cause" to respnose.element!!.message,
                            "time" to ((System.currentTimeMillis() - serverStartTimestamp + 500) / 1000).toString()
                        ),
                        "parse_no_login_server_failed"
                    )
                }
                FbdParser.logger().log(ParseLogMessage(0, respnose, linkUrl))
            }
        } else {
            FbdParser.logger().log(ServerFallbackTimeoutMessage(previousCode))
        }

        // When the final response has a null or empty extra, the client's extra is kept; a server
        // success built without extra still passes the client's extra to toMediaInfo.
        if (respnose.element?.extra.isNullOrEmpty()) {
            respnose.element?.extra = extra
        }
        val finalResponse = respnose.element
        Logger.info(FbdParseCompleteMessage(respnose))
        ParserConfig.Events.logParseEvent(16, "FBDParser", linkUrl)
        Logger.tag("LINK::")
        Logger.debug(ParseResultLog(finalResponse, 5))

        // Only code 2000 counts as success; here toMediaInfo gets null where ParseResultCallback
        // passes config.userAgent.
        if (finalResponse != null && finalResponse.code == 2000) {
            callback(true, ParseResultConverter.toMediaInfo(finalResponse, linkUrl, null))
        } else {
            callback(false, null)
        }
    }
}
