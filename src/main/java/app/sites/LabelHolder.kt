package app.sites

import sheet.TabListSheet

/** A tab row of the tab sheet: the sheet whose listener opens the row's tab. */
class LabelHolder(val listenerHolder: TabListSheet?)
