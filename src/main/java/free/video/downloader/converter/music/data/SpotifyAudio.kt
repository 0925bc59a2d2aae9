package free.video.downloader.converter.music.data

import androidx.annotation.Keep

/** The audio part of a SpotifyBean response; nothing reads its fields. */
@Keep
class SpotifyAudio
