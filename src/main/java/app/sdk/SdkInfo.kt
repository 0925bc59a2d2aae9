package app.sdk

import platform.BasePlatform

/**
 * Null when the class or field cannot be read, is not an Int, or is not positive.
 */
class SdkInfo : BasePlatform() {
    object SdkIntHolder {
        // SDK_INT read by reflection, null when it is missing or not positive
        @JvmField
        val sdkInt: Int? = run {
            val sdkIntFromField = runCatching {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            }.getOrNull()

            sdkIntFromField.takeIf { it != null && it > 0 }
        }
    }
}
