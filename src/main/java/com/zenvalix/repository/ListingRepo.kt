/*
 * Holds the product listing being browsed as a ProductCollection and pages through it with the
 * products API. ListingRepo swaps in a fresh collection for each new category or search, which
 * drops earlier pages, totals and filters. A collection loads page 1 first, then next pages while
 * canLoadNextPage holds, and each answer updates the page counters before its products are stored.
 * The API is handed over lazily, so the injected connection is resolved only when a collection
 * first loads.
 */
package com.zenvalix.repository

import com.zenvalix.model.azaApi.productList.Filter
import com.zenvalix.model.azaApi.productList.Filters
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.ProductListData
import com.zenvalix.services.AzaApiError
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The product listing being browsed: openCategory/openSearch start a new one. */
class ListingRepo : KoinComponent {
    private val api: AzaApiConnection by inject()

    var productCollection = ProductCollection(api = lazy { api })
        private set

    fun openCategory(categoryId: Int?, params: List<String>?, link: String?) {
        // The fourth argument is the search query, left null for a category listing.
        productCollection = ProductCollection(categoryId, params, link, null, lazy { api })
    }

    fun openSearch(query: String) {
        productCollection = ProductCollection(searchQuery = query, api = lazy { api })
    }
}

/** One listing (category or search), the pages loaded so far and its totals. */
class ProductCollection(
    val categoryId: Int? = null,
    val params: List<String>? = null,
    val link: String? = null,
    val searchQuery: String? = null,
    private val api: Lazy<AzaApiConnection>
) {
    private val products = mutableListOf<Product>()
    val filters = Filters()
    var categoriesFilter: Filter?
        get() = filters.categoriesFilter
        set(value) {
            filters.categoriesFilter = value
        }
    var currentPageNumber = 0
        private set
    var allPagesCount = 0
        private set
    var allProductsCount = 0
        private set
    var saleFlag = false
        private set

    fun isEmpty() = products.isEmpty()

    /**
     * True only after a page has loaded and more remain: with page 2 of 5 loaded, 2 in 1 until 5
     * holds; on page 5, or before any load while the page is 0, it is false.
     */
    fun canLoadNextPage() = currentPageNumber in 1 until allPagesCount

    /**
     * A copy, so a caller's list does not change when later pages are added.
     */
    fun getSimpleProductList(): List<Product> = products.toList()

    fun loadProductListFirstPage(): Single<ProductListData> = load(1).doOnSuccess {
        // Clearing first makes a reload of page 1 restart the list instead of appending
        // duplicates.
        products.clear()
        products.addAll(it.products)
    }

    fun loadProductListNextPage(): Single<ProductListData> =
        load(currentPageNumber + 1).doOnSuccess { products.addAll(it.products) }

    private fun load(page: Int): Single<ProductListData> =
        api.value.getProducts(categoryId, searchQuery, categoriesFilter?.id, params, page).map { response ->
            val body = response.body()?.data
            if (!response.isSuccessful || body == null)
                // A failed HTTP status or an empty body becomes an AzaApiException built from the
                // error body; map turns the throw into the Single's error, so neither counters nor
                // products change.
                throw AzaApiError.fromErrorBody(response.code(), response.errorBody()?.string()).toThrowable(false)!!
            currentPageNumber = body.page
            allPagesCount = body.pagesCount
            allProductsCount = body.productsCount
            saleFlag = body.saleFlag
            // The categories filter is taken from the first answer that has one and then kept, so
            // later pages do not replace one already set.
            body.filters?.categoriesFilter?.let { if (filters.categoriesFilter == null) filters.categoriesFilter = it }
            body
        }

    override fun toString() = "ProductCollection(category=$categoryId, search=$searchQuery, page=$currentPageNumber/$allPagesCount, products=${products.size})"
}
