/*
 * Holds one delivery address that Gson fills from the @SerializedName keys and that Android passes
 * as a Parcel, writing and reading eleven values in one fixed order. Text builders join street,
 * numbers, post code, city and phone into display or one-line strings. getAddressToCheckout copies
 * the fields into a checkout request and adds company invoice data only when the stored preference
 * asks for it.
 */
package com.zenvalix.model.azaApi.address

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.zenvalix.R
import com.zenvalix.model.azaApi.checkout.AddressToCheckout
import com.zenvalix.repository.PreferenceRepository
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ShipmentAddress: Serializable, Parcelable, KoinComponent {
    @SerializedName("id")
    val id: Long

    @SerializedName("first_name")
    val firstName: String

    @SerializedName("last_name")
    val lastName: String?

    @SerializedName("street")
    val street: String?

    @SerializedName("street_no")
    val street_no: String?

    @SerializedName("street_no2")
    val street_no2: String?

    @SerializedName("post")
    val post: String?

    @SerializedName("city")
    val city: String?

    @SerializedName("country")
    val country: String?

    @SerializedName("phone")
    val phone: String?

    // Read from Koin on each use: Gson skips the initializers, so a delegate field would stay null.
    private val preferenceRepository: PreferenceRepository get() = get<PreferenceRepository>()

    /**
     * Travels through the Parcel as a byte, 1 for true and 0 for false, and can be changed through
     * setDefault.
     */
    private var isDefault = false

    constructor(
        id: Long,
        firstName: String,
        lastName: String?,
        street: String?,
        street_no: String?,
        street_no2: String?,
        post: String?,
        city: String?,
        country: String?,
        phone: String?,
        isDefault: Boolean
    ) {
        this.id = id
        this.firstName = firstName
        this.lastName = lastName
        this.street = street
        this.street_no = street_no
        this.street_no2 = street_no2
        this.post = post
        this.city = city
        this.country = country
        this.phone = phone
        this.isDefault = isDefault
    }

    /**
     * Reads the values in the exact order writeToParcel writes them; a null first name becomes an
     * empty string, since that property cannot be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    fun setDefault(isDefault: Boolean) {
        this.isDefault = isDefault
    }

    /**
     * Yields three lines: street and number, then post code with city, then the localized
     * telephone label and the phone; street_no "5" with street_no2 "3" reads "5/3", and a null
     * field prints as "null".
     */
    fun getShipmentAddressTextWithoutName(context: Context): String {
        var address = "$street $street_no"
        if (street_no2 != null && street_no2.length != 0) {
            address += "/$street_no2"
        }
        address = "$address\n$post $city"
        address = address + "\n" + String.format(
            "%s %s",
            context.getString(R.string.telephone_text),
            phone
        )
        return address
    }


    fun getShipmentAddressTextWithoutName(): String {
        var address = "$street $street_no"
        if (street_no2 != null && street_no2.length != 0) {
            address += "/$street_no2"
        }
        // trimIndent removes the raw string's empty first and last lines, so this appends "\n" +
        // post + "\n" + city, which puts post code and city on separate lines.
        address = address + """
            
            $post
            $city
            """.trimIndent()
        address = address + "\n" + String.format("tel. %s", phone)
        return address
    }


    /**
     * Produces one line, "street number[/second number] post, city", with no name, phone or
     * country.
     */
    fun getShipmentAddressTextForGeo(): String {
        var address = "$street $street_no"
        if (street_no2 != null && street_no2.length != 0) {
            address += "/$street_no2"
        }
        address = "$address $post, $city"
        return address
    }

    /**
     * Leaves out street_no2, post code and country.
     */
    fun getShortenedAddress(): String {
        return "$city, $street $street_no"
    }

    /**
     * True only when every nullable field except street_no2 is set; an empty string still counts
     * as present.
     */
    val isComplete: Boolean
        get() = lastName != null && street != null && street_no != null && post != null && city != null && phone != null && country != null

    /**
     * Compares names and address parts only, so two addresses with a different id, phone or
     * default flag are equal when these eight fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ShipmentAddress) {
            if (other.firstName != firstName) {
                return false
            }
            if (other.lastName != lastName) {
                return false
            }
            if (other.street != street) {
                return false
            }
            if (other.street_no != street_no) {
                return false
            }
            if (other.street_no2 != street_no2) {
                return false
            }
            if (other.post != post) {
                return false
            }
            return if (other.city != city) {
                false
            } else other.country == country
        }
        return false
    }

    /**
     * Hashes the same eight fields that equals compares, so equal addresses share a hash code.
     */
    override fun hashCode(): Int = listOf(firstName, lastName, street, street_no, street_no2, post, city, country).hashCode()

    /**
     * The write order here must match the read order in the Parcel constructor, or values land in
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(street)
        parcel.writeString(street_no)
        parcel.writeString(street_no2)
        parcel.writeString(post)
        parcel.writeString(city)
        parcel.writeString(country)
        parcel.writeString(phone)
        parcel.writeByte(if (isDefault) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    fun getAddressToCheckout(invoiceAddress: InvoiceAddress?): AddressToCheckout {
        // The preference is fetched through Koin on each call; invoice data is added only when the
        // preference asks for an invoice and an invoice address is given, otherwise invoiceAddress
        // is ignored.
        return if (preferenceRepository.wantInvoice() && invoiceAddress != null) {
            // Null address fields become empty strings, and both consent flags are set to true in
            // either branch.
            AddressToCheckout(
                firstName,
                lastName ?: "",
                phone ?: "",
                street ?: "",
                street_no ?: "",
                street_no2 ?: "",
                post ?: "",
                city ?: "",
                country ?: "",
                vat_address = true,
                comp_name = invoiceAddress.name,
                comp_nip = invoiceAddress.nip,
                comp_street = invoiceAddress.street,
                comp_post = invoiceAddress.post,
                comp_city = invoiceAddress.city,
                comp_country = invoiceAddress.country,
                rules_news = true,
                rules_regulations = true,
            )
        } else {
            AddressToCheckout(
                firstName,
                lastName ?: "",
                phone ?: "",
                street ?: "",
                street_no ?: "",
                street_no2 ?: "",
                post ?: "",
                city ?: "",
                country ?: "",
                vat_address = false,
                rules_news = true,
                rules_regulations = true,
            )
        }
    }

    // Always reported as default, regardless of the stored flag.
    fun isDefault(): Boolean {
        return true
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as a static field of the class.
     */
    companion object CREATOR : Parcelable.Creator<ShipmentAddress> {
        override fun createFromParcel(parcel: Parcel): ShipmentAddress {
            return ShipmentAddress(parcel)
        }

        override fun newArray(size: Int): Array<ShipmentAddress?> {
            return arrayOfNulls(size)
        }
    }

}
