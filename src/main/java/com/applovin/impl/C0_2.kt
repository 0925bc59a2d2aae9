/*
 * The refs are read when run executes, not when the runnable is made, so the list and the flag
 * shown are their latest values; any kind other than 2 does nothing.
 */
package com.applovin.impl

import app.login.FbJsBridge
import download.DownloadItem
import free.video.downloader.converter.music.linkparse.ui.FBVideo
import kotlin.jvm.internal.Ref

/**
 * An app runnable, not AppLovin's: it stands in this package because FbJsBridge imports it from
 * here. Kind 2, from FbJsBridge.onDataReceived on the UI thread, shows the found video's list at
 * once; the video and the two refs are the ones the later refreshes share.
 */
class C0_2(
    val video: FBVideo,
    val listRef: Ref.ObjectRef<List<DownloadItem>>,
    val bridge: FbJsBridge,
    val flagRef: Ref.BooleanRef,
    val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 2) bridge.downloadFlow.show(listRef.element, flagRef.element)
    }
}
