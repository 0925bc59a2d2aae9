package app.instagram

/** The kinds of Instagram link that InstagramUrls.classifyUrl tells apart. */
enum class LinkType { POST, REEL, STORY, AUDIO, PICUKI, PROFILE, HOMEPAGE, OTHER }
