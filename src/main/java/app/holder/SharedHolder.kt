package app.holder

import app.base.ConfigSupplier

object SharedHolder {
        @JvmField           var value: ConfigSupplier? = null

}
