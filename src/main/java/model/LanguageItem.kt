package model

/** A row of the language picker: the language tag, its own name, the flag's country code. */
data class LanguageItem(
    val code: String,
    val name: String,
    var isDefault: Boolean,
    var isSelected: Boolean,
    val countryCode: String,
)
