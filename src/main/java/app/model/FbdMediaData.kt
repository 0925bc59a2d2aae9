package app.model

/** The media data a Facebook parse answers with (ApiResponse's data in the parse log lines). */
class FbdMediaData
