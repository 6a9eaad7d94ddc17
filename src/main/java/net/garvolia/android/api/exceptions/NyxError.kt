package net.garvolia.android.api.exceptions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a value can be passed in a Bundle or saved state. Each errorCode is the string
 * compared against the code the server sends; changing one breaks that match. Entries are kept as
 * one constant per known code, with the documented name above each.
 */
@Parcelize
enum class NyxError(val errorCode: String) : Parcelable {
    NYX_ERROR_UNKNOWN(""),

    /** Access denied */
    NYX_ERROR_ACCESS_DENIED("access_denied"),

    /** Configuration required */
    NYX_ERROR_CONFIG_REQUIRED("config_required"),

    /** Deprecated */
    NYX_ERROR_DEPRECATED("deprecated"),

    /** Duplicate resource */
    NYX_ERROR_DUPLICATE_RESOURCE("duplicate_resource"),

    /** Identity access required */
    NYX_ERROR_IDENTITY_ACCESS_REQUIRED("identity_access_required"),

    /** Insufficient credit */
    NYX_ERROR_INSUFFICIENT_CREDIT("insufficient_credit"),

    /** Invalid image */
    NYX_ERROR_INVALID_IMAGE("invalid_image"),

    /** Invalid input */
    NYX_ERROR_INVALID_INPUT("invalid_input"),

    /** Invalid path */
    NYX_ERROR_INVALID_PATH("invalid_path"),

    /** Invalid reference */
    NYX_ERROR_INVALID_REFERENCE("invalid_reference"),

    /** Invalid verification code */
    NYX_ERROR_INVALID_VERIFICATION_CODE("invalid_verification_code"),

    /** IP time restricted */
    NYX_ERROR_IP_TIME_RESTRICTED("ip_time_restricted"),

    /** License error */
    NYX_ERROR_LICENSE("license"),

    /** Locked */
    NYX_ERROR_LOCKED("locked"),

    /** Maintenance mode */
    NYX_ERROR_MAINTENANCE_MODE("maintenance_mode"),

    /** Not acceptable */
    NYX_ERROR_NOT_ACCEPTABLE("not_acceptable"),

    /** Resource not found */
    NYX_ERROR_NOT_FOUND("not_found"),

    /** Out of sync */
    NYX_ERROR_OUT_OF_SYNC("out_of_sync"),

    /** Parsing failed */
    NYX_ERROR_PARSING_FAILED("parsing_failed"),

    /** Payment Failed */
    NYX_ERROR_PAYMENT_FAILED("payment_failed"),

    /** Rate limited */
    NYX_ERROR_RATE_LIMITED("rate_limited"),

    /** Resource referenced */
    NYX_ERROR_REFERENCED("referenced"),

    /** Restrictions exceeded */
    NYX_ERROR_RESTRICTIONS_EXCEEDED("restrictions_exceeded"),

    /** Role required */
    NYX_ERROR_ROLE_REQUIRED("role_required"),

    /** Server error */
    NYX_ERROR_SERVER_ERROR("server_error"),

    /** Service interruption */
    NYX_ERROR_SERVICE_INTERRUPTION("service_interruption"),

    /** Unauthorized */
    NYX_ERROR_UNAUTHORIZED("unauthorized"),

    /** Update required */
    NYX_ERROR_UPDATE_REQUIRED("update_required"),

    /** Zenegy error */
    NYX_ERROR_ZENEGY_ERROR("zenegy_error"),

    /** Missing TikTok permissions */
    NYX_ERROR_MISSING_TIKTOK_PERMISSIONS("missing_tiktok_permissions"),

    /** Missing Instagram media permission */
    NYX_ERROR_MISSING_INSTAGRAM_PERMISSIONS("missing_instagram_media_permission"),

    /** Deleted */
    NYX_ERROR_DELETED("deleted");
}
