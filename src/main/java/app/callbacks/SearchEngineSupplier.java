/*
 * Supplies a value by kind: 0 gives a fixed finish message, 1 gives a fresh list of nine search
 * engines, and any other kind gives the permission-rationale text.
 */
package app.callbacks;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.searchengine.SearchEngineBean;

public final class SearchEngineSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public SearchEngineSupplier(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            int i2 = VidmaVideoActivity.NO_VALUE;
            return "finish: 播放正常";
        }
        if (i != 1) {
            return "alertRequestPermissionRationale";
        }
        // Each entry repeats its identifier in both name slots, except DuckDuckGoAll, which is
        // paired with DuckDuckGo, and every entry starts with the flag false. A new mutable list
        // is made on each call, so changes to one result do not reach another.
        return kotlin.collections.CollectionsKt.arrayListOf(new SearchEngineBean[]{new SearchEngineBean("Google", "Google", false), new SearchEngineBean("GoogleVideo", "GoogleVideo", false), new SearchEngineBean("DuckDuckGoAll", "DuckDuckGo", false), new SearchEngineBean("Bing", "Bing", false), new SearchEngineBean("Yahoo", "Yahoo", false), new SearchEngineBean("StartPage", "StartPage", false), new SearchEngineBean("Yandex", "Yandex", false), new SearchEngineBean("Ask", "Ask", false), new SearchEngineBean("Baidu", "Baidu", false)});
    }
}
