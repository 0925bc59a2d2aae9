package util

import com.google.gson.reflect.TypeToken

/** Gson's element type for the legacy label list, kept at runtime by subclassing. */
class LabelListType : TypeToken<ArrayList<LegacyLabel>>()
