package app.sites

import free.video.downloader.converter.music.data.LabelData

/** A tab row's item in the tab sheet: the tab (label) it opens. */
class LabelItem(val labelData: LabelData?)
