/*
 * Models an error as a Parcelable value made of a code, a description and untyped data, and turns
 * it into a specific subtype and a header/message pair taken from string resources. parse matches
 * errorCode against the NyxError constants and rebuilds the value as the matching subtype, casting
 * data to the type that subtype holds. getErrorMessage runs parse first and then picks the header
 * and message by subtype. writeToParcel and Creator must keep the same field order so that a
 * parcelled instance reads back intact.
 */
package net.garvolia.android.api.exceptions

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.garvolia.android.R

/**
 * The three properties are open so that subtypes can narrow data to a concrete type, and the
 * SerializedName keys let Gson fill them from error_code, description and data. The UNCHECKED_CAST
 * suppression covers the ArrayList<String> casts in parse, which check at runtime only that data
 * is an ArrayList, not that its items are strings.
 */
@Suppress("UNCHECKED_CAST")
open class NyxException(
    @SerializedName("error_code")
    open val errorCode: String,
    @SerializedName("description")
    open val description: String,
    @SerializedName("data")
    open val data: Any?
) : Parcelable {

    /**
     * Delegates to the companion version, so the receiver is parsed to its subtype before a
     * message is chosen; the result is header to message.
     */
    fun getErrorMessage(
        context: Context
    ): Pair<String, String> = NyxException.getErrorMessage(
        context, this
    )

    /**
     * Returns a new subtype instance built from this one's fields, or this same instance when
     * errorCode matches no known code.
     */
    fun parse(
    ): NyxException = NyxException.parse(
        this
    )

    /**
     * Always rebuilds a plain NyxException, never a subtype, from a parcel; call parse on the
     * result to regain the specific type. CREATOR below uses it.
     */
    class Creator :
            Parcelable.Creator<NyxException> {

        override fun createFromParcel(
            parcel: Parcel
        ): NyxException {

            // Reads the fields in the order writeToParcel writes them: errorCode, description,
            // data. The !! makes a null in either of the first two slots throw
            // NullPointerException instead of producing a half-filled instance.
            return NyxException(
                errorCode = parcel.readString()!!,
                description = parcel.readString()!!,
                data = parcel.readValue(
                    NyxException::class.java.classLoader
                )
            )
        }

        override fun newArray(
            size: Int
        ): Array<NyxException?> = arrayOfNulls(
            size = size
        )
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NyxException> = Creator()

        /**
         * Parses first, so a raw instance, such as one filled by Gson or read by the base Creator,
         * can be matched by subtype. Some branches take both texts from resources, while others
         * pair a resource header with the server's description. For example, an instance whose
         * errorCode equals that of NYX_ERROR_NOT_FOUND parses to NyxExceptionNotFound and yields
         * (not-found header, description). Parsed subtypes with no branch here, such as
         * NyxExceptionDeprecated, and unknown codes fall to else and return errorCode to
         * description.
         */
        fun getErrorMessage(
            context: Context,
            exception: NyxException
        ) = exception.parse().run {
            // Inside run, errorCode and description belong to the parsed instance, which carries
            // the same values as the input because parse copies them.
            when (this) {
                is NyxExceptionAccessDenied -> context.getString(R.string.nyx_error_access_denied_dialog_header) to context.getString(
                    R.string.nyx_error_access_denied_dialog_message
                )
                is NyxExceptionNotAcceptable -> context.getString(R.string.nyx_error_not_acceptable_dialog_header) to description
                is NyxExceptionNotFound -> context.getString(R.string.nyx_error_not_found_dialog_header) to description
                is NyxExceptionOutOfSync -> context.getString(R.string.nyx_error_out_of_sync_dialog_header) to context.getString(
                    R.string.nyx_error_out_of_sync_dialog_message
                )
                is NyxExceptionRateLimit -> context.getString(R.string.nyx_error_rate_limited_dialog_header) to context.getString(R.string.nyx_error_rate_limited_dialog_message)
                is NyxExceptionReferenced -> context.getString(R.string.nyx_error_referenced_dialog_header) to context.getString(
                    R.string.nyx_error_referenced_dialog_message
                )
                is NyxExceptionRestrictionsExceeded -> context.getString(R.string.nyx_error_restrictions_exceeded_dialog_header) to description
                is NyxExceptionRoleRequired -> context.getString(R.string.nyx_error_role_required_dialog_header) to description
                is NyxExceptionServerError -> context.getString(R.string.nyx_error_server_error_dialog_header) to context.getString(
                    R.string.nyx_error_server_error_dialog_message
                )
                is NyxExceptionMaintenanceMode -> context.getString(R.string.nyx_error_maintenance_mode_dialog_header) to context.getString(
                    R.string.nyx_error_maintenance_mode_dialog_message
                )
                is NyxExceptionServerInterruption -> context.getString(R.string.nyx_error_service_interruption_dialog_header) to context.getString(
                    R.string.nyx_error_service_interruption_dialog_message
                )
                is NyxExceptionConfigRequired -> context.getString(R.string.nyx_error_config_required_dialog_header) to description
                is NyxExceptionDuplicateResource -> context.getString(R.string.nyx_error_duplicate_resource_dialog_header) to description
                is NyxExceptionMissingTikTokPermissions -> context.getString(
                    R.string.nyx_error_missing_tiktok_permissions_dialog_header
                ) to context.getString(
                    R.string.nyx_error_missing_tiktok_permissions_dialog_message
                )
                else -> errorCode to description
            }
        }

        /**
         * Chooses the subtype by exact string match of errorCode with each NyxError constant's
         * errorCode, and the first match wins. Each branch casts data to the type its subtype
         * holds. If data is null or of another type where a non-null cast is made, the cast throws
         * and parse does not return.
         */
        fun parse(
            exception: NyxException
        ): NyxException = exception.run {

            when (errorCode) {
                NyxError.NYX_ERROR_ACCESS_DENIED.errorCode -> NyxExceptionAccessDenied(
                    errorCode, description, data as ArrayList<String>
                )
                NyxError.NYX_ERROR_CONFIG_REQUIRED.errorCode -> NyxExceptionConfigRequired(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_DEPRECATED.errorCode -> NyxExceptionDeprecated(
                    errorCode, description, data
                )
                NyxError.NYX_ERROR_DUPLICATE_RESOURCE.errorCode -> NyxExceptionDuplicateResource(
                    errorCode, description, data
                )
                NyxError.NYX_ERROR_IDENTITY_ACCESS_REQUIRED.errorCode -> NyxExceptionIdentityAccessRequired(
                    errorCode, description, data
                )
                // When Gson fills data as an untyped value, a JSON number arrives as a Double, so
                // the cast goes through Number and truncates: 12.0 becomes 12.
                NyxError.NYX_ERROR_INSUFFICIENT_CREDIT.errorCode -> NyxExceptionInsufficientCredit(
                    errorCode, description, (data as Number).toInt()
                )
                NyxError.NYX_ERROR_INVALID_IMAGE.errorCode -> NyxExceptionInvalidImage(
                    errorCode, description, data as Any
                )
                NyxError.NYX_ERROR_INVALID_INPUT.errorCode -> NyxExceptionInvalidInput(
                    errorCode, description, data as Any
                )
                NyxError.NYX_ERROR_INVALID_PATH.errorCode -> NyxExceptionInvalidPath(
                    errorCode, description, data as Any
                )
                // This branch and the others that pass null drop whatever data held, so it is not
                // available on the parsed instance.
                NyxError.NYX_ERROR_INVALID_REFERENCE.errorCode -> NyxExceptionInvalidReference(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_INVALID_VERIFICATION_CODE.errorCode -> NyxExceptionInvalidVerificationCode(
                    errorCode, description, data as ArrayList<String>
                )
                NyxError.NYX_ERROR_IP_TIME_RESTRICTED.errorCode -> NyxExceptionIpTimeRestricted(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_LICENSE.errorCode -> NyxExceptionLicense(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_LOCKED.errorCode -> NyxExceptionLocked(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_MAINTENANCE_MODE.errorCode -> NyxExceptionMaintenanceMode(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_NOT_ACCEPTABLE.errorCode -> NyxExceptionNotAcceptable(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_NOT_FOUND.errorCode -> NyxExceptionNotFound(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_OUT_OF_SYNC.errorCode -> NyxExceptionOutOfSync(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_PARSING_FAILED.errorCode -> NyxExceptionParsingFailed(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_PAYMENT_FAILED.errorCode -> NyxExceptionPaymentFailed(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_RATE_LIMITED.errorCode -> NyxExceptionRateLimit(
                    errorCode, description, data as Any
                )
                NyxError.NYX_ERROR_REFERENCED.errorCode -> NyxExceptionReferenced(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_RESTRICTIONS_EXCEEDED.errorCode -> NyxExceptionRestrictionsExceeded(
                    errorCode, description, data as Any
                )
                NyxError.NYX_ERROR_ROLE_REQUIRED.errorCode -> NyxExceptionRoleRequired(
                    errorCode, description, data as Any
                )
                NyxError.NYX_ERROR_SERVER_ERROR.errorCode -> NyxExceptionServerError(
                    errorCode, description, data
                )
                NyxError.NYX_ERROR_SERVICE_INTERRUPTION.errorCode -> NyxExceptionServerInterruption(
                    errorCode, description, null
                )
                NyxError.NYX_ERROR_UNAUTHORIZED.errorCode -> NyxExceptionUnauthorized(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_UPDATE_REQUIRED.errorCode -> NyxExceptionUpdateRequired(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_ZENEGY_ERROR.errorCode -> NyxExceptionZenegyError(
                    errorCode, description, data as String
                )
                NyxError.NYX_ERROR_MISSING_TIKTOK_PERMISSIONS.errorCode -> NyxExceptionMissingTikTokPermissions(
                    errorCode, description, data as ArrayList<String>
                )
                // These two subtypes are built without data and take the constructor default,
                // which for NyxExceptionDeleted is null.
                NyxError.NYX_ERROR_MISSING_INSTAGRAM_PERMISSIONS.errorCode -> NyxExceptionMissingInstagramPermissions(
                    errorCode, description
                )
                NyxError.NYX_ERROR_DELETED.errorCode -> NyxExceptionDeleted(
                    errorCode, description
                )
                /* default */
                else -> this
            }
        }

    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes errorCode, description, then data. Creator.createFromParcel reads them back in this
     * order, so reordering either side breaks unparcelling.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = parcel.run {

        writeString(
            errorCode
        )

        writeString(
            description
        )

        // writeValue tags the value with its type so that readValue can restore it, null included;
        // data must be a type Parcel can marshal, or writing throws.
        writeValue(
            data
        )
    }
}
