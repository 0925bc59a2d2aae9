// Run by the Facebook login screen's detect button. It reports the page's videos to the FBDJS
// bridge: startDetectVideo, then one "dl_click" message per video (data[0] is an FBVideo JSON),
// then finishDetectVideo with the count, or warningNoVideoDetect when there is none.
(function () {
    var bridge = window.FBDJS;
    if (!bridge) return;
    bridge.startDetectVideo(location.href);

    function absolute(src) {
        try { return new URL(src, location.href).href; } catch (e) { return null; }
    }

    var count = 0;
    var seen = {};
    var videos = document.querySelectorAll('video');
    for (var i = 0; i < videos.length; i++) {
        var el = videos[i];
        var src = absolute(el.currentSrc || el.src || '');
        if (!src || !/^https?:/.test(src) || seen[src]) continue;
        seen[src] = true;
        var holder = el.closest ? el.closest('[data-video-id]') : null;
        count++;
        bridge.onDataReceived(JSON.stringify({
            js_cb_tag: 'dl_click',
            data: [{
                isLive: false,
                videoID: holder ? holder.getAttribute('data-video-id') : null,
                videoURL: src,
                thumb: el.poster ? absolute(el.poster) : null,
                name: document.title || ''
            }]
        }));
    }
    if (count === 0) {
        bridge.warningNoVideoDetect();
    } else {
        bridge.finishDetectVideo(location.href, count);
    }
})();
