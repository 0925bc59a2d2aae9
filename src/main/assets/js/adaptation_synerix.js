// Page script injected by the browser client on page start. It reports the page's media to the
// app's ADAPTATION_HOLDER bridge as a WebMediaModel JSON: direct files as parseType "mp4", else
// HLS playlists as parseType "hls", each entry a WebVideoParseInfo.
(function () {
    if (window.__adaptationSynerix || !window.ADAPTATION_HOLDER) return;
    window.__adaptationSynerix = true;
    var reported = '';

    function absolute(src) {
        try { return new URL(src, location.href).href; } catch (e) { return null; }
    }

    function entry(src, el) {
        return {
            sourceUrl: src,
            name: document.title || '',
            duration: el && el.duration > 0 ? el.duration : -1,
            width: el && el.videoWidth || 0,
            height: el && el.videoHeight || 0,
            thumbnailUrl: el && el.poster ? absolute(el.poster) : null,
            fromUrl: location.href,
            quality: el && el.videoHeight ? el.videoHeight + 'p' : null,
            mediaUrlList: [src],
            headerReferer: location.href
        };
    }

    function collect() {
        var found = {};
        var media = document.querySelectorAll('video, audio');
        for (var i = 0; i < media.length; i++) {
            var el = media[i];
            var srcs = [el.currentSrc || el.src];
            var sources = el.querySelectorAll('source');
            for (var j = 0; j < sources.length; j++) srcs.push(sources[j].src);
            for (var k = 0; k < srcs.length; k++) {
                var src = srcs[k] && absolute(srcs[k]);
                if (src && /^https?:/.test(src)) found[src] = entry(src, el);
            }
        }
        var links = document.querySelectorAll('a[href]');
        for (var n = 0; n < links.length; n++) {
            var href = absolute(links[n].getAttribute('href'));
            if (href && /^https?:[^?#]*\.(mp4|m3u8|webm|mp3|m4a)([?#]|$)/i.test(href) && !found[href]) {
                found[href] = entry(href, null);
            }
        }
        return found;
    }

    function report() {
        var found = collect();
        var keys = Object.keys(found).sort();
        var key = keys.join('\n');
        if (!keys.length || key === reported) return;
        reported = key;
        var files = [], hls = [];
        keys.forEach(function (src) {
            (/\.m3u8([?#]|$)/i.test(src) ? hls : files).push(found[src]);
        });
        // One report a page: the cache keeps the latest report, so direct files win over HLS.
        window.ADAPTATION_HOLDER.receiveJsParseResult(JSON.stringify({
            status: 'success',
            parseType: files.length ? 'mp4' : 'hls',
            fromUrl: location.href,
            dataList: files.length ? files : hls,
            dataSource: ''
        }));
    }

    var timer = null;
    function schedule() {
        if (timer) clearTimeout(timer);
        timer = setTimeout(report, 500);
    }

    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', report);
    } else {
        report();
    }
    window.addEventListener('load', report);
    new MutationObserver(schedule).observe(document.documentElement, { childList: true, subtree: true });
})();
