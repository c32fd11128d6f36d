package com.zenvalix.services.dpd

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.azaApi.checkout.PickupPoint
import com.zenvalix.model.inpostApi.InpostPoint
import com.zenvalix.model.inpostApi.PointLocation
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Pickup points near a position, at the shop API's address: DPD's from the DPD points service, or,
 * given a point kind (the checkout's map), the shop's points of that kind.
 */
class DpdApiConnection(private val kind: String? = null) : KoinComponent {
    private val environmentHelper: EnvironmentHelper by inject()
    private val client: OkHttpClient by inject()

    private val api: DpdApi by lazy {
        Retrofit.Builder()
            .baseUrl(environmentHelper.apiBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(DpdApi::class.java)
    }

    fun getDPDPoints(location: LatLng): Single<DpdResp> =
        if (kind == null) api.getPoints(location.latitude, location.longitude) else api.getPoints(kind, location.latitude, location.longitude)

    companion object {
        /** The key of a map screen's arguments that names the point kind it shows. */
        const val KIND = "point_kind"
    }
}

/** The pickup points services: DPD's, and the shop's points by kind. */
interface DpdApi {
    @GET("dpd/points")
    fun getPoints(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Single<DpdResp>

    /** The shop's pickup points of a kind ("INPOST", "POCZTA POLSKA", "DPD"). */
    @GET("checkout/points/{kind}")
    fun getPoints(@Path("kind") kind: String, @Query("lat") latitude: Double, @Query("lng") longitude: Double): Single<DpdResp>
}

/** The DPD points answer. */
class DpdResp(@SerializedName("points") val points: List<DpdPoint>? = null) {
    fun toInpostPoints(): List<InpostPoint> = points.orEmpty().map { it.toInpostPoint() }
}

class DpdPoint(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("street") val street: String? = null,
    @SerializedName("postCode") val postCode: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("openingHours") val openingHours: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null
) {
    fun toInpostPoint(): InpostPoint {
        val address = listOfNotNull(street, listOfNotNull(postCode, city).joinToString(" ")).joinToString(", ")
        return InpostPoint(name, openingHours, PointLocation(latitude, longitude), street, postCode, city, PickupPoint(id, address))
    }
}
