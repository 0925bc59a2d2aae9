package app.ad

import android.content.Context
import android.content.SharedPreferences
import free.video.downloader.converter.music.App

/** Where AdAnalyticsListener keeps its running ad-value sums; null before the app is created. */
val adValuePrefs: SharedPreferences?
    get() = App.instance?.getSharedPreferences("ad_value_sp", Context.MODE_PRIVATE)
