/*
 * Declares the shop's REST endpoints as a Retrofit interface; Retrofit builds the implementation,
 * with paths relative to the base URL it is given. Each call returns an RxJava Single of the raw
 * Response, so an HTTP error status arrives as a successful emission carrying an error body, and
 * only a failed connection ends the Single with an error. HomePageRepository, WishlistRepository
 * and UserRepository turn the Response into an AzaResponse with mapAzaResponse, while
 * ProductCollection reads body and errorBody itself.
 */
package com.zenvalix.services.aza

import com.zenvalix.fragment.wishlist.RewardsCouponResponse
import com.zenvalix.model.CancelOrderReasonRequest
import com.zenvalix.model.JoinLoyalRequest
import com.zenvalix.model.LoyalDataResponse
import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.model.azaApi.user.LoginResponse
import com.zenvalix.model.azaApi.user.LoginSocial
import com.zenvalix.model.azaApi.user.SocialAgreement
import com.zenvalix.model.azaApi.CancelOrderResponse
import com.zenvalix.model.azaApi.HotDealResponse
import com.zenvalix.model.azaApi.MyPointsResponse
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.address.AddressesResponse
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.model.azaApi.cart.AddToCartRequest
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.cart.PointsRequest
import com.zenvalix.model.azaApi.config.ConfigResponse
import com.zenvalix.model.azaApi.config.MainMenuResponse
import com.zenvalix.model.azaApi.homepage.HomePageResponse
import com.zenvalix.model.azaApi.menu.MenuResponse
import com.zenvalix.model.azaApi.returns.PhotoResponse
import com.zenvalix.model.azaApi.returns.ReturnPhoto
import com.zenvalix.model.azaApi.returns.ReturnProductsResponse
import com.zenvalix.model.azaApi.user.UserProfileResponse
import com.zenvalix.model.azaApi.wishlist.WishlistResponse
import com.zenvalix.model.ixlera.model.RecommendationsResponse
import com.zenvalix.stream.model.BannerLiveResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The shop's REST API (Retrofit). */
interface AzaApiConnection {
    @GET("config")
    fun getConfig(): Single<Response<ConfigResponse>>

    @GET("homepage")
    fun getHomePage(@Query("gender") gender: String? = null): Single<Response<HomePageResponse>>

    @GET("hotdeal")
    fun getHotDeal(): Single<Response<HotDealResponse>>

    @GET("menu/categories")
    fun getCategoriesMenu(): Single<Response<MenuResponse>>

    @GET("menu/main")
    fun getMainMenu(): Single<Response<MainMenuResponse>>

    @GET("live/banner")
    fun getBannerLive(): Single<Response<BannerLiveResponse>>

    /**
     * A null productId is left out of the query.
     */
    @GET("recommendations/{campaignId}")
    fun getRecommendations(@Path("campaignId") campaignId: String, @Query("productId") productId: String? = null): Single<Response<RecommendationsResponse>>

    @GET("user/profile")
    fun getUserProfile(): Single<Response<UserProfileResponse>>

    /**
     * Answers with the user profile, unlike the addresses calls below, which answer with the
     * address list.
     */
    @POST("user/address")
    fun setAddress(@Body address: RequestMultiAddress): Single<Response<UserProfileResponse>>

    @GET("user/points")
    fun getMyPoints(): Single<Response<MyPointsResponse>>

    @GET("addresses")
    fun getAddresses(): Single<Response<AddressesResponse>>

    @POST("addresses")
    fun addAddress(@Body address: RequestMultiAddress): Single<Response<AddressesResponse>>

    /**
     * The id in the path picks the address; the body holds its new fields.
     */
    @PUT("addresses/{id}")
    fun editAddress(@Path("id") id: Long, @Body address: RequestMultiAddress): Single<Response<AddressesResponse>>

    @DELETE("addresses/{id}")
    fun removeAddress(@Path("id") id: Long): Single<Response<AddressesResponse>>

    @POST("addresses/{id}/active")
    fun setActiveAddress(@Path("id") id: Long): Single<Response<AddressesResponse>>

    @GET("products")
    fun getProducts(
        @Query("category") categoryId: Int?, @Query("search") search: String?, @Query("filter") filter: String?,
        @Query("params") params: List<String>?, @Query("page") page: Int
    ): Single<Response<com.zenvalix.model.azaApi.productList.ProductListResponse>>

    /**
     * Answers with the wishlist after the change, which WishlistRepository's keep reads.
     */
    @POST("wishlist/{id}")
    fun addToWishlist(@Path("id") id: Long): Single<Response<WishlistResponse>>

    @GET("wishlist")
    fun getWishlist(): Single<Response<WishlistResponse>>

    @DELETE("wishlist/{id}")
    fun removeFromWishlist(@Path("id") id: Long): Single<Response<WishlistResponse>>

    /**
     * UserRepository keeps the token of a successful answer, and AuthorizationInterceptor then
     * adds it to later calls.
     */
    @POST("user/login")
    fun login(@Body login: Login): Single<Response<LoginResponse>>

    @POST("user/login/social")
    fun loginSocial(@Body login: LoginSocial): Single<Response<LoginResponse>>

    /**
     * The social token and provider go in the query, not the body; ApiDataSource takes both from a
     * LoginSocial.
     */
    @POST("user/login/social/accept")
    fun socialAcceptConditions(@Body agreement: SocialAgreement, @Query("token") token: String?, @Query("provider") provider: String?): Single<Response<LoginResponse>>

    @GET("user/coupons")
    fun getRewardsCoupons(): Single<Response<RewardsCouponResponse>>

    @GET("loyalty/data")
    fun getLoyalData(): Single<Response<LoyalDataResponse>>

    @POST("loyalty/join")
    fun joinLoyalProgram(@Body request: JoinLoyalRequest): Single<Response<UserProfileResponse>>

    @GET("orders/{id}/cancel")
    fun cancelOrder(@Path("id") id: Long, @Query("token") token: String): Single<Response<CancelOrderResponse>>

    @POST("orders/{id}/cancel/reasons")
    fun sendCancellationReasons(@Path("id") id: Long, @Body reason: CancelOrderReasonRequest): Single<Response<ResponseModelBase>>

    @GET("orders/{id}/return")
    fun getReturnProducts(@Path("id") orderId: Long): Single<Response<ReturnProductsResponse>>

    @POST("orders/{id}/return/photos")
    fun uploadReturnPhoto(@Path("id") orderId: Long, @Body photo: ReturnPhoto): Single<Response<PhotoResponse>>

    @GET("cart")
    fun getCart(): Single<Response<CartResponse>>

    /**
     * The same request body serves adding an item here and changing its quantity with PUT below.
     */
    @POST("cart/items")
    fun addToCart(@Body item: AddToCartRequest): Single<Response<CartResponse>>

    @PUT("cart/items")
    fun changeQuantity(@Body item: AddToCartRequest): Single<Response<CartResponse>>

    /**
     * A null sizeId is left out of the query.
     */
    @DELETE("cart/items/{productId}")
    fun removeFromCart(@Path("productId") productId: Long, @Query("sizeId") sizeId: Long?): Single<Response<CartResponse>>

    @POST("cart/points")
    fun addPoints(@Body points: PointsRequest): Single<Response<CartResponse>>

    /**
     * Takes no body and answers with the cart, like the other cart calls.
     */
    @DELETE("cart/points")
    fun removePoints(): Single<Response<CartResponse>>
}
