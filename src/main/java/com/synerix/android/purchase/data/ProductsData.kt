/*
 * The server's product list: each product's id and the package name of its app.
 */
package com.synerix.android.purchase.data

data class ProductsData(var products: List<ProductsBean>? = null) {
    data class ProductsBean(var product_id: String? = null, var app_package_name: String? = null)
}
