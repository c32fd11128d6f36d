package com.zenvalix.model.azaApi.productList

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.ResponseModelBase

/** The product list answer. */
class ProductListResponse(@SerializedName("data") val data: ProductListData? = null) : ResponseModelBase()

/** One page of a product listing, with the listing's totals and filters. */
class ProductListData(
    @SerializedName("products") val products: List<Product> = emptyList(),
    @SerializedName("page") val page: Int = 1,
    @SerializedName("pages_count") val pagesCount: Int = 0,
    @SerializedName("products_count") val productsCount: Int = 0,
    @SerializedName("filters") val filters: Filters? = null,
    @SerializedName("sale_flag") val saleFlag: Boolean = false,
    @SerializedName("analytics") val analyticsItem: AnalyticsItem? = null
)

/** The listing's filters. */
class Filters(@SerializedName("categoriesFilter") var categoriesFilter: Filter? = null)

/** A category filter: the category and the sub-categories it can be narrowed to. */
class Filter(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("children") val children: List<Filter>? = null
)
