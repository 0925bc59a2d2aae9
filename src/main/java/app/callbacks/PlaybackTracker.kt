package app.callbacks

/** Held by the player view, which calls no member of it. */
class PlaybackTracker
