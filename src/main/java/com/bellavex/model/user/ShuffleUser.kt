/*
 * ShuffleUser is a user profile that backs the BaseUser getter/setter contract with its own
 * fields, and Gson maps those fields to and from JSON keys. A live update comes in through
 * onDataChange. It first copies the app-specific fields from the incoming copy, then hands the
 * update to the base class. Favourites are created on first use, so add methods build the
 * container and remove or lookup methods treat a missing one as empty. serialize writes every
 * exposed field, while serializeForPatch writes the same set minus favourites.
 */
package com.bellavex.model.user

import app.auth.model2.BaseUser
import app.auth.model2.User2
import com.bellavex.AppInstance
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import com.google.gson.annotations.SerializedName as FieldName
import com.google.gson.annotations.Expose as SerializeOptions
import java.io.Serializable
import java.lang.reflect.Modifier
import java.util.Locale

open class ShuffleUser : BaseUser(), Serializable {

    @SerializeOptions
    var id: String? = null
    override fun getUid(): String? = id
    override fun setUid(uid: String?) {
        id = uid
    }

    @SerializeOptions
    @FieldName("created_at")
    var createdAt = 0L
    override fun getCreateDate(): Long = createdAt
    override fun setCreateDate(createDate: Long) {
        createdAt = createDate
    }

    @SerializeOptions
    @FieldName("first_name")
    var firstName: String? = null

    @SerializeOptions
    @FieldName("last_name")
    var lastName: String? = null

    /**
     * Null parts are dropped before joining, so first "Ana" with no last name gives "Ana", and two
     * nulls give an empty string rather than null.
     */
    override fun getName(): String? = listOfNotNull(firstName, lastName).joinToString(" ")
    /**
     * A null or empty name sets both parts to null; "Mary Ann Smith" becomes first "Mary" and last
     * "Ann Smith".
     */
    override fun setName(name: String?) {
        firstName = getFirstName(name)
        lastName = getLastName(name)
    }

    @SerializeOptions
    @FieldName("email")
    var theEmail: String? = null
    override fun getEmail(): String? = theEmail
    override fun setEmail(email: String?) {
        theEmail = email
    }

    /**
     * Marked transient and not exposed, so neither serializer writes the password.
     */
    @Transient
    var thePassword: String? = null
    override fun getPassword(): String? = thePassword
    override fun setPassword(password: String?) {
        thePassword = password
    }

    @SerializeOptions
    @FieldName("photo_url")
    var thePhotoUrl: String? = null
    override fun getPhotoUrl(): String? = thePhotoUrl
    override fun setPhotoUrl(photoUrl: String?) {
        thePhotoUrl = photoUrl
    }

    @SerializeOptions
    @FieldName("provider")
    var theProvider: String? = null
    override fun getProvider(): String? = theProvider
    override fun setProvider(provider: String?) {
        theProvider = provider
    }

    /**
     * This field has a JSON name but no Expose annotation, so serialize and serializeForPatch both
     * skip it.
     */
    @FieldName("signUpComplete") var theSignUpIsComplete = false
    override fun isSignUpComplete(): Boolean = theSignUpIsComplete
    override fun setSignUpComplete(signUpWasCompleted: Boolean) {
        theSignUpIsComplete = signUpWasCompleted
    }

    /**
     * The postcode is not stored: the getter always returns null and the setter discards its
     * input.
     */
    override fun getPostcode(): String? = null
    override fun setPostcode(postcode: String?) {}

    @SerializeOptions
    @FieldName("dob")
    var theDob: String? = null
    override fun getDob(): String? = theDob
    override fun setDob(dob: String?) {
        theDob = dob
    }

    @SerializeOptions
    @FieldName("gender")
    var theGender: String? = null
    override fun getGender(): String? = theGender
    override fun setGender(gender: String?) {
        // A null gender is ignored and the previous value is kept; other values are lowercased
        // with the default locale.
        if (gender == null) return
        theGender = gender.lowercase(Locale.getDefault())
    }

    @SerializeOptions
    @FieldName("email_verification_sent")
    var emailVerificationSent = false
    override fun isEmailVerificationSent(): Boolean = emailVerificationSent
    override fun setEmailVerificationRequestSent(sent: Boolean) {
        emailVerificationSent = sent
    }

    @SerializeOptions
    @FieldName("email_verification_complete")
    var isEmailVerificationComplete = false

    /**
     * Marketing consent lives in app preferences under "SettingMarketingOptIn" plus the uid, not
     * on this object. The setter stores nothing, and the getter returns null if the app instance
     * or its preferences are missing.
     */
    override fun setMarketing(marketing: Boolean?) {}
    override fun isMarketing(): Boolean? = AppInstance.instance?.preferences?.getBoolean("SettingMarketingOptIn${uid}", false)

    @SerializeOptions
    @FieldName("market_id")
    var marketId: Int? = 0

    @SerializeOptions
    @FieldName("has_valid_plan")
    var hasValidPlan: Boolean? = null

    @SerializeOptions
    @FieldName("now_listening")
    var nowListening: NowListening? = null

    @SerializeOptions
    @FieldName("station_app")
    var brandApp: String? = null

    @SerializeOptions
    @FieldName("digicel_enabled")
    var digicelEnabled: Boolean? = null

    @SerializeOptions
    @FieldName("digicel_id")
    var digicelId: String? = null

    @SerializeOptions
    @FieldName("digicel_identity_type")
    var digicelIdentityType: String? = null

    @SerializeOptions
    @FieldName("digicel_guid")
    var digicelGUID: String? = null

    @SerializeOptions
    @FieldName("notifications_enabled")
    var notificationsEnabled: Boolean = true

    /**
     * In the "digicel" app, a missing or empty digicelId means guest. Otherwise, having no current
     * Firebase user means guest, and a signed-in user's status comes from u1() on that user.
     */
    fun isGuest(): Boolean {
        val app = AppInstance.instance
        if (app?.appId == "digicel") {
            return digicelId == null || digicelId?.length == 0
        }
        val user = AFBFirebase.getInstance().currentUser ?: return true
        return user.u1()
    }

    /**
     * A non-null update must be a ShuffleUser, or the cast throws. A null update skips the copy
     * but still reaches super.
     */
    override fun onDataChange(userUpdate: User2?) {

        (userUpdate as ShuffleUser?)?.let {
            theFavourites = it.theFavourites
            // Null fields from the server are replaced with defaults: a fresh NowListening,
            // digicelEnabled false and marketId 0. The Digicel id, identity type, GUID and plan
            // flag are copied as-is, nulls included.
            nowListening = it.nowListening ?: NowListening()
            notificationsEnabled = it.notificationsEnabled
            digicelEnabled = it.digicelEnabled ?: false
            digicelId = it.digicelId
            digicelIdentityType = it.digicelIdentityType
            hasValidPlan = it.hasValidPlan
            marketId = it.marketId ?: 0
            digicelGUID = it.digicelGUID
        }

        super.onDataChange(userUpdate)
    }

    /**
     * Only identity and Digicel fields are printed; the password and favourites are left out.
     */
    override fun toString(): String {
        return "ShuffleUser(id=$id, theEmail=$theEmail, firstName=$firstName, lastName=$lastName, digicelId=$digicelId, digicelEnabled=$digicelEnabled, digicelIdentityType=$digicelIdentityType, digicelGUID=$digicelGUID)"
    }

    // region Favourites

    @SerializeOptions
    @FieldName("favourites")
    var theFavourites: Favourites? = null

    /**
     * Check this before getFavourites, because that call creates an empty container and this check
     * would then return true.
     */
    fun hasSetFavourites() = theFavourites != null

    private fun initFavouritesIfEmpty() {
        if (theFavourites == null) {
            theFavourites = Favourites()
        }
    }

    /**
     * Adding creates the container if needed, while removing does nothing when there are no
     * favourites yet.
     */
    fun addFavouriteStation(stationId: Int) {
        initFavouritesIfEmpty()
        theFavourites?.addStation(stationId)
    }

    fun removeFavouriteStation(stationId: Int) {
        theFavourites?.removeStation(stationId)
    }

    /**
     * Returns false when either the container or its station collection is missing; otherwise the
     * int is wrapped in ID for the lookup.
     */
    fun hasFavouriteStationWithId(stationId: Int): Boolean {
        return if (theFavourites != null && theFavourites?.station != null) {
            theFavourites?.containsStationId(ID(stationId))!!
        } else false
    }

    fun addFavouriteStream(stationId: Int) {
        initFavouritesIfEmpty()
        theFavourites?.addStream(stationId)
    }

    fun removeFavouriteStream(showId: Int) {
        theFavourites?.removeStream(showId)
    }

    fun hasFavouriteStreamWithId(showId: Int): Boolean {
        return if (theFavourites != null && theFavourites?.stream != null) {
            theFavourites?.containsStreamId(ID(showId))!!
        } else false
    }

    fun addFavouriteShow(showId: Int) {
        initFavouritesIfEmpty()
        theFavourites?.addShow(showId)
    }

    fun removeFavouriteShow(showId: Int) {
        theFavourites?.removeShow(showId)
    }

    fun hasFavouriteShowWithId(showId: Int): Boolean{
        return if (theFavourites != null && theFavourites?.show != null){
            theFavourites?.containsShowId(ID(showId))!!
        } else false
    }

    fun addFavouritePodcast(podcastId: Int) {
        initFavouritesIfEmpty()
        theFavourites?.addPodcast(podcastId)
    }

    fun removeFavouritePodcast(podcastId: Int) {
        theFavourites?.removePodcast(podcastId)
    }

    fun hasFavouritePodcastWithId(podcastId: Int): Boolean{
        return if (theFavourites != null && theFavourites?.podcast != null){
            theFavourites?.containsPodcastId(ID(podcastId))!!
        } else false
    }

    fun addFavouriteCategory(categoryId: Int) {
        initFavouritesIfEmpty()
        theFavourites?.addCategory(categoryId)
    }

    fun removeFavouriteCategory(categoryId: Int) {
        theFavourites?.removeCategory(categoryId)
    }

    /**
     * Same guard as the station lookup, written as a short-circuit chain, so containsCategoryId
     * runs only when the category collection exists.
     */
    fun hasFavoiuriteCategoryWithId(categoryId: Int): Boolean{
        return theFavourites != null && theFavourites?.category != null && theFavourites?.containsCategoryId(ID(categoryId))!!
    }

    fun addFavouriteSeries(seriesId: Int){
        initFavouritesIfEmpty()
        theFavourites?.addSeries(seriesId)
    }

    fun removeFavouriteSeries(seriesId: Int){
        theFavourites?.removeSeries(seriesId)
    }

    fun hasFavouriteSeriesWithId(seriesId: Int) : Boolean{
        return theFavourites != null && theFavourites?.series != null && theFavourites?.containsSeriesId(ID(seriesId))!!
    }

    /**
     * Never hands back a missing container: the first call stores a new empty one on this user.
     */
    fun getFavourites(): Favourites? {
        initFavouritesIfEmpty()
        return theFavourites
    }

    // endregion

    // region FirstName + LastName

    private fun getFirstName(name: String?): String? {
        return if (name != null && name.isNotEmpty()) {
            // Splits on single spaces, so a leading space yields an empty first name: " Bob" gives
            // "".
            val split = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.isNotEmpty()) split[0] else null
        } else null
    }

    private fun getLastName(name: String?): String? {
        return if (name != null && name.isNotEmpty()) {
            // Runs of spaces count as one separator, so "Mary  Ann Smith" gives last name "Ann
            // Smith". A single word gives null.
            val split = name.split(" +".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size >= 2) split.drop(1).joinToString(" ") else null
        } else null

    }

    // endregion

    // region Serialization

    fun serialize(): String {
        // Only fields with the Expose annotation and without the transient modifier are written,
        // using their FieldName keys.
        return GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .excludeFieldsWithoutExposeAnnotation()
            .create().toJson(this)
    }

    fun serializeForPatch(): String {
        return GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.TRANSIENT)
            .excludeFieldsWithoutExposeAnnotation()
            .addSerializationExclusionStrategy(object : ExclusionStrategy {
                // Matches the JVM field name, so renaming the theFavourites property would let
                // favourites back into patch bodies.
                override fun shouldSkipField(f: FieldAttributes): Boolean {
                    // Do not patch the favourites
                    return f.name == "theFavourites"
                }

                // No whole type is skipped; only the favourites field is filtered.
                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return false
                }
            })
            .create().toJson(this)
    }

    // endregion

}
