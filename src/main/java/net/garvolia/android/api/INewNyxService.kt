/*
 * Declares the coroutine-based HTTP API as a Retrofit interface, where each suspend method maps to
 * one path relative to the base URL set in NyxService. Each result comes wrapped in a
 * NetworkResponse, which holds either the parsed body or an error, with server error bodies read
 * as NyxException. Callers branch on that result type instead of catching exceptions.
 */
package net.garvolia.android.api

import com.haroldadmin.cnradapter.NetworkResponse
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.CreditCard
import net.garvolia.android.entity.data.DeleteAccountBody
import net.garvolia.android.entity.data.DeleteAccountResponse
import net.garvolia.android.entity.data.EditEmailRequest
import net.garvolia.android.entity.data.EditPhoneRequest
import net.garvolia.android.entity.data.EditProfile
import net.garvolia.android.entity.data.FacebookToken
import net.garvolia.android.entity.data.IdempotencyKey
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.InstagramMediaWrapper
import net.garvolia.android.entity.data.Invoice
import net.garvolia.android.entity.data.InvoicesWrapper
import net.garvolia.android.entity.data.LinkGoogleBody
import net.garvolia.android.entity.data.LinkInstagramBody
import net.garvolia.android.entity.data.LinkSocialBody
import net.garvolia.android.entity.data.LinkTikTokBody
import net.garvolia.android.entity.data.MarketingConsent
import net.garvolia.android.entity.data.MarketingConsentRequest
import net.garvolia.android.entity.data.Message
import net.garvolia.android.entity.data.MessageList
import net.garvolia.android.entity.data.OauthBody
import net.garvolia.android.entity.data.OauthResponse
import net.garvolia.android.entity.data.OpeningHoursWrapper
import net.garvolia.android.entity.data.PaymentMethodRequest
import net.garvolia.android.entity.data.PendingPayment
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.entity.data.Profile
import net.garvolia.android.entity.data.QrCode
import net.garvolia.android.entity.data.SCA
import net.garvolia.android.entity.data.SCAResponse
import net.garvolia.android.entity.data.Subscription
import net.garvolia.android.entity.data.TicketEvent
import net.garvolia.android.entity.data.TicketSession
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.entity.data.UpgradeIdentityRequestBody
import net.garvolia.android.entity.data.VerificationCode
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface INewNyxService {

    //Authentication
    @POST("start_oauth")
    suspend fun startOauth(
        @Body body: OauthBody
    ): NetworkResponse<OauthResponse, NyxException>

    /**
     * Sent with no body. The Unit success type means only success or failure matters, not any
     * body.
     */
    @POST("logout")
    suspend fun logout(): NetworkResponse<Unit, NyxException>

    //Events
    @GET("events/{id}")
    suspend fun getTicketEvent(@Path("id") id: String): NetworkResponse<TicketEvent, NyxException>

    /**
     * Returns the same TicketEvent type as getTicketEvent, keyed by slug instead of id. Retrofit
     * URL-encodes the slug into the path segment.
     */
    @GET("events/slug/{slug}")
    suspend fun getTicketEventBySlug(@Path("slug") slug: String): NetworkResponse<TicketEvent, NyxException>

    @GET("events")
    suspend fun getTickets(): NetworkResponse<ArrayList<TicketEvent>, NyxException>

    /**
     * Each entry of queries becomes its own query parameter beside the event id in the path, so
     * the caller chooses what the handoff receives. An empty map sends none.
     */
    @GET("events/{id}/jwt_handoff")
    suspend fun getTicketSession(
        @Path("id") eventId: String,
        @QueryMap queries: Map<String, String>
    ): NetworkResponse<TicketSession, NyxException>

    //Identities
    @GET("identities")
    suspend fun getIdentities(): NetworkResponse<ArrayList<Identity>, NyxException>

    /**
     * The value passed as venueUuid fills the identities/{id} segment, the same slot that
     * identityId fills in the calls below.
     */
    @GET("identities/{id}")
    suspend fun getIdentity(@Path("id") venueUuid: String): NetworkResponse<Identity, NyxException>

    /**
     * Reads the consents that updateMarketingConsents writes. Both use the same path and return
     * MarketingConsent.
     */
    @GET("identities/{id}/consents")
    suspend fun getMarketingConsents(@Path("id") identityId: String): NetworkResponse<MarketingConsent, NyxException>

    /**
     * Posts the wanted consents and gets back a MarketingConsent in the same shape that
     * getMarketingConsents returns.
     */
    @POST("identities/{id}/consents")
    suspend fun updateMarketingConsents(
        @Path("id") identityId: String,
        @Body body: MarketingConsentRequest
    ): NetworkResponse<MarketingConsent, NyxException>

    @DELETE("identities/{id}")
    suspend fun removeIdentity(@Path("id") identityId: String): NetworkResponse<Unit, NyxException>

    /**
     * The only venue-scoped path in this interface. Opening hours come wrapped in
     * OpeningHoursWrapper, not as a bare list.
     */
    @GET("venues/{id}/opening_hours")
    suspend fun getOpeningHours(@Path("id") venueUuid: String): NetworkResponse<OpeningHoursWrapper, NyxException>

    /**
     * Pages media under self/instagram. Retrofit leaves a null after cursor out of the query, and
     * limit defaults to 9 items per request.
     */
    @GET("self/instagram/media")
    suspend fun getInstagramMedia(
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 9
    ): NetworkResponse<InstagramMediaWrapper, NyxException>

    /**
     * Follow uses PUT and unfollow uses DELETE on the same identities/{id}/follow path. Both
     * succeed with no body.
     */
    @PUT("identities/{id}/follow")
    suspend fun followIdentity(@Path("id") identityId: String): NetworkResponse<Unit, NyxException>

    @DELETE("identities/{id}/follow")
    suspend fun unfollowIdentity(@Path("id") identityId: String): NetworkResponse<Unit, NyxException>

    //Subscriptions
    @DELETE("subscriptions/{id}")
    suspend fun cancelSubscription(@Path("id") subscriptionId: String): NetworkResponse<Subscription, NyxException>

    @POST("subscriptions/{id}/resume")
    suspend fun resumeSubscription(@Path("id") subscriptionId: String): NetworkResponse<Subscription, NyxException>

    /**
     * Pages the same way as getInstagramMedia (a null after is omitted and limit defaults to 9),
     * but for the identity named in the path.
     */
    @GET("identities/{id}/instagram_media")
    suspend fun getIdentityInstagramMedia(
        @Path("id") identityId: String,
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 9
    ): NetworkResponse<InstagramMediaWrapper, NyxException>

    @GET("subscriptions/{id}/pending_payment")
    suspend fun getPendingPayment(@Path("id") subscriptionId: String): NetworkResponse<PendingPayment, NyxException>

    //Perks
    @GET("memberships/{id}/perks")
    suspend fun getPerks(@Path("id") membershipId: String): NetworkResponse<ArrayList<Perk>, NyxException>

    /**
     * The IdempotencyKey is sent as the POST body, not as a header, and a Perk comes back.
     */
    @POST("perks/{id}/use")
    suspend fun usePerk(
        @Path("id") perkId: String,
        @Body body: IdempotencyKey
    ): NetworkResponse<Perk, NyxException>

    //Messages
    @GET("feed")
    suspend fun getMessageList(@Query("get_from") getFrom: String): NetworkResponse<MessageList, NyxException>

    @GET("feed/{id}")
    suspend fun getMessage(@Path("id") messageId: String): NetworkResponse<Message, NyxException>

    @PUT("feed/{id}/read")
    suspend fun markMessageAsRead(@Path("id") messageId: String): NetworkResponse<Unit, NyxException>

    //Payments
    @GET("payment/card")
    suspend fun getCreditCard(): NetworkResponse<CreditCard, NyxException>

    /**
     * Posting a payment method answers with an SCA object, not the CreditCard type that
     * getCreditCard reads.
     */
    @POST("payment/card")
    suspend fun updateCreditCard(@Body paymentMethodRequest: PaymentMethodRequest): NetworkResponse<SCA, NyxException>

    @DELETE("payment/card")
    suspend fun deleteCreditCard(): NetworkResponse<Unit, NyxException>

    /**
     * get_from is where the page starts, the same way as in the feed.
     */
    @GET("payment/invoices")
    suspend fun getInvoices(@Query("get_from") getFrom: String): NetworkResponse<InvoicesWrapper, NyxException>

    @GET("payment/invoices/{id}")
    suspend fun getInvoice(@Path("id") invoiceId: String): NetworkResponse<Invoice, NyxException>

    //Profile
    @GET("self")
    suspend fun getProfile(): NetworkResponse<Profile, NyxException>

    @PUT("self")
    suspend fun updateProfile(@Body editProfile: EditProfile): NetworkResponse<Profile, NyxException>

    /**
     * Changing the phone takes two calls: this one returns no body, and the Profile only comes
     * back from verifyPhoneChanged once a VerificationCode is posted.
     */
    @PUT("self/phone")
    suspend fun changePhoneNumber(@Body editPhoneRequest: EditPhoneRequest): NetworkResponse<Unit, NyxException>

    @POST("self/phone/verify")
    suspend fun verifyPhoneChanged(@Body code: VerificationCode): NetworkResponse<Profile, NyxException>

    /**
     * Changing the email follows the same two steps as the phone. changeEmail returns nothing, and
     * verifyEmail posts the VerificationCode and returns the Profile.
     */
    @PUT("self/email")
    suspend fun changeEmail(@Body editEmailRequest: EditEmailRequest): NetworkResponse<Unit, NyxException>

    @POST("self/email/verify")
    suspend fun verifyEmail(@Body code: VerificationCode): NetworkResponse<Profile, NyxException>

    /**
     * Account deletion is a POST with a DeleteAccountBody to self/delete, not a DELETE on self,
     * and it answers with a DeleteAccountResponse.
     */
    @POST("self/delete")
    suspend fun deleteAccount(@Body body: DeleteAccountBody): NetworkResponse<DeleteAccountResponse, NyxException>

    //integrations
    @POST("self/google")
    suspend fun linkGoogle(@Body linkGoogleBody: LinkGoogleBody): NetworkResponse<Profile, NyxException>

    /**
     * Google, Facebook, Instagram, LinkedIn and TikTok are each linked by POST and unlinked by
     * DELETE on the same self/<service> path. Both directions return the Profile.
     */
    @DELETE("self/google")
    suspend fun removeGoogle(): NetworkResponse<Profile, NyxException>

    @POST("self/facebook")
    suspend fun linkFacebook(@Body facebookToken: FacebookToken): NetworkResponse<Profile, NyxException>

    @DELETE("self/facebook")
    suspend fun removeFacebookLink(): NetworkResponse<Profile, NyxException>

    @POST("self/instagram")
    suspend fun linkInstagram(@Body linkInstagramBody: LinkInstagramBody): NetworkResponse<Profile, NyxException>

    @DELETE("self/instagram")
    suspend fun removeInstagramLink(): NetworkResponse<Profile, NyxException>

    /**
     * LinkedIn is the only link call that takes the generic LinkSocialBody; every other link call
     * has its own body type.
     */
    @POST("self/linkedin")
    suspend fun linkLinkedin(@Body linkSocialBody: LinkSocialBody): NetworkResponse<Profile, NyxException>

    @DELETE("self/linkedin")
    suspend fun removeLinkedinLink(): NetworkResponse<Profile, NyxException>

    @POST("self/tiktok")
    suspend fun linkTikTok(@Body linkTikTokBody: LinkTikTokBody): NetworkResponse<Profile, NyxException>

    @DELETE("self/tiktok")
    suspend fun removeTikTokLink(): NetworkResponse<Profile, NyxException>

    //QR Codes for memberships
    @GET("memberships/{id}/qr")
    suspend fun getQrCode(@Path("id") membershipId: String): NetworkResponse<QrCode, NyxException>

    //Upgrades
    @GET("identities/{id}/upgrades")
    suspend fun getUpgrades(@Path("id") venueUuid: String): NetworkResponse<ArrayList<Upgrade>, NyxException>

    /**
     * Posts to identities/{id}/upgrade (singular), unlike getUpgrades, which reads
     * identities/{id}/upgrades. It answers with an SCAResponse.
     */
    @POST("identities/{id}/upgrade")
    suspend fun upgradeIdentity(
        @Path("id") identityId: String,
        @Body body: UpgradeIdentityRequestBody
    ): NetworkResponse<SCAResponse, NyxException>
}
