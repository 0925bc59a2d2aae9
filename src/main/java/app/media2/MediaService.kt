/*
 * Declares the Retrofit endpoints used by the media parsing code, each taking its target URL per
 * call through @Url. Media fetches return Call objects that callers run with enqueue or execute,
 * while streamMedia's @Streaming keeps large bodies from being buffered whole.
 */
package app.media2

import free.video.downloader.converter.music.data.SpotifyBean
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface MediaService {
    /**
     * 获取媒体信息
     *
     * @param mediaUrl 媒体下载地址
     * @param headers 上行的自定义请求头
     * @param queryMap 查询参数
     */
    @GET
    fun fetchMedia(
        @Url mediaUrl: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
    ): Call<ResponseBody>

    /**
     * 获取媒体信息
     *
     * @param mediaUrl 媒体下载地址
     * @param headers 上行的自定义请求头
     */
    @Streaming
    @GET
    fun streamMedia(
        @Url mediaUrl: String,
        @HeaderMap headers: Map<String, String>,
    ): Call<ResponseBody>

    /**
     * 获取媒体信息
     */
    @HEAD
    fun headMedia(
        @Url mediaUrl: String,
        @HeaderMap headers: Map<String, String>,
    ): Call<Void>

    /**
     * Sends link as a url-encoded form field; being suspend, it must be called from a coroutine
     * and returns the decoded body directly rather than a Call.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchSpotifyTrack(@Url url: String, @Field("link") link: String): SpotifyBean

    /**
     * Posts a prebuilt body as-is; the callers here pass FormBody instances and ignore the result.
     */
    @POST
    fun postFeedback(@Url url: String, @Body body: RequestBody): Call<Void>
}
