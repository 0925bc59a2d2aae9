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
        // Kinds 0 and 1 are handled separately; every other kind returns the permission-rationale
        // tag.
        if (i != 1) {
            return "alertRequestPermissionRationale";
        }
        // The entries are passed on in this order; the two fields differ only for the DuckDuckGo
        // entry.
        return V1.i_2.a(new SearchEngineBean[]{new SearchEngineBean("Google", "Google"), new SearchEngineBean("GoogleVideo", "GoogleVideo"), new SearchEngineBean("DuckDuckGoAll", "DuckDuckGo"), new SearchEngineBean("Bing", "Bing"), new SearchEngineBean("Yahoo", "Yahoo"), new SearchEngineBean("StartPage", "StartPage"), new SearchEngineBean("Yandex", "Yandex"), new SearchEngineBean("Ask", "Ask"), new SearchEngineBean("Baidu", "Baidu")});
    }
}
