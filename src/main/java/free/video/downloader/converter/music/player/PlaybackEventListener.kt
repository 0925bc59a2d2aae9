package free.video.downloader.converter.music.player

/** Held by the player view for the player's media events, of which it handles none. */
class PlaybackEventListener : PlayerController.MediaEventListener
