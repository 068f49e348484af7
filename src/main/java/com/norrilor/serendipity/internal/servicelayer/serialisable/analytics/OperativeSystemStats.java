/*
 * Describes the device and user context for an analytics report: permission and detail maps, a
 * Device with battery data, subscription, ad personalisation flag, vendor ids, demographic fields,
 * six pairs of socioeconomic code and lives-in string from different sources, raw user metadata
 * and notification channel flags. Gson writes it as AnalyticsModel's os object. The large
 * constructor sets every field. After that, only homeFallback, personalisation and userPasscode
 * have setters, and userMeta is a public field that any holder can replace.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.analytics;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OperativeSystemStats implements Serializable {

    private static final long serialVersionUID = -1745145755611328417L;

    /**
     * Each list element is its own string map, written as a JSON array of objects.
     */
    @SerializedName("permissions") private List<Map<String, String>> permissions;

    @SerializedName("details") private Map<String, String> details;

    @SerializedName("device") private Device device;

    @SerializedName("subscription") private String subscription;

    @SerializedName("lives_in") private String livesIn;

    /**
     * Primitive int codes default to 0 when the key is absent, so a 0 and a missing value read
     * back the same way.
     */
    @SerializedName("acorn_code") private int acornCode;

    @SerializedName("sei_version") private int seiVersion;

    @SerializedName("home_fallback") private int homeFallback;

    @SerializedName("user_passcode") private String userPasscode;

    /**
     * The Java name personalisation maps to the key ad_personalisation; a missing key reads back
     * as false.
     */
    @SerializedName("ad_personalisation") private boolean personalisation;

    /**
     * vendorIds (a list, key vendor_ids) and vendorId (a single string, key vendor_id) are
     * separate fields with separate keys.
     */
    @SerializedName("vendor_ids") private List<String> vendorIds;

    @SerializedName("age_range") private String ageRange;

    @SerializedName("gender") private String gender;

    /**
     * The profile, client, haunt, cluster and location pairs from here on repeat the acorn_code
     * and lives_in shape of the top-level pair, each under its own key prefix.
     */
    @SerializedName("profile_acorn_code") private int profileAcornCode;

    @SerializedName("profile_lives_in") private String profileLivesIn;

    @SerializedName("profile_network_type") private String profileNetworkType;

    @SerializedName("client_acorn_code") private int clientAcornCode;

    @SerializedName("client_lives_in") private String clientLivesIn;

    @SerializedName("haunt_acorn_code") private int hauntAcornCode;

    @SerializedName("haunt_lives_in") private String hauntLivesIn;

    @SerializedName("cluster_acorn_code") private int clusterAcornCode;

    @SerializedName("cluster_lives_in") private String clusterLivesIn;

    @SerializedName("location_acorn_code") private int locationAcornCode;

    @SerializedName("location_lives_in") private String locationLivesIn;

    /**
     * Typed as Gson's JsonObject, the same class imported above, which Gson writes as the tree it
     * holds, so members added to it reach the output unchanged; being public, it can be replaced
     * or altered without a setter.
     */
    @SerializedName("user_meta") public com.google.gson.JsonObject userMeta;

    @SerializedName("notification_channels") private Map<String, Boolean> notificationChannels;

    @SerializedName("vendor_id") private String vendorId;

    /**
     * Parameter order differs from field order, e.g. livesIn comes after seiVersion and vendorId
     * comes right after vendorIds, while the vendorId field is declared last; many adjacent String
     * and int parameters mean a swap still compiles.
     */
    public OperativeSystemStats(List<Map<String, String>> permissions,
                                Map<String, String> details, Device device,
                                String subscription, int acornCode, int seiVersion,
                                String livesIn, int homeFallback, String userPasscode,
                                boolean personalisation, List<String> vendorIds,
                                String vendorId, String ageRange, String gender, int profileAcornCode,
                                String profileLivesIn, String profileNetworkType,
                                int clientAcornCode, String clientLivesIn, int hauntAcornCode,
                                String hauntLivesIn, int clusterAcornCode, String clusterLivesIn,
                                int locationAcornCode, String locationLivesIn, JsonObject userMeta,
                                Map<String, Boolean> notificationChannels
    ) {
        this.permissions = permissions;
        this.details = details;
        this.device = device;
        this.subscription = subscription;
        this.livesIn = livesIn;
        this.acornCode = acornCode;
        this.seiVersion = seiVersion;
        this.homeFallback = homeFallback;
        this.userPasscode = userPasscode;
        this.personalisation = personalisation;
        this.vendorIds = vendorIds;
        this.ageRange = ageRange;
        this.gender = gender;
        this.profileAcornCode = profileAcornCode;
        this.profileLivesIn = profileLivesIn;
        this.profileNetworkType = profileNetworkType;
        this.clientAcornCode = clientAcornCode;
        this.clientLivesIn = clientLivesIn;
        this.hauntAcornCode = hauntAcornCode;
        this.hauntLivesIn = hauntLivesIn;
        this.clusterAcornCode = clusterAcornCode;
        this.clusterLivesIn = clusterLivesIn;
        this.locationAcornCode = locationAcornCode;
        this.locationLivesIn = locationLivesIn;
        this.userMeta = userMeta;
        this.notificationChannels = notificationChannels;
        this.vendorId = vendorId;
    }

    /**
     * Gson builds instances through this constructor, so keys missing from the JSON leave their
     * fields at null, 0 or false.
     */
    public OperativeSystemStats(){
    }

    public int getAcornCode() {
        return acornCode;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public int getClientAcornCode() {
        return clientAcornCode;
    }

    public String getClientLivesIn() {
        return clientLivesIn;
    }

    public int getClusterAcornCode() {
        return clusterAcornCode;
    }

    public String getClusterLivesIn() {
        return clusterLivesIn;
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public Device getDevice() {
        return device;
    }

    public String getGender() {
        return gender;
    }

    public int getHauntAcornCode() {
        return hauntAcornCode;
    }

    public String getHauntLivesIn() {
        return hauntLivesIn;
    }

    public int getHomeFallback() {
        return homeFallback;
    }

    public String getLivesIn() {
        return livesIn;
    }

    public int getLocationAcornCode() {
        return locationAcornCode;
    }

    public String getLocationLivesIn() {
        return locationLivesIn;
    }

    public Map<String, Boolean> getNotificationChannels() {
        return notificationChannels;
    }

    public List<Map<String, String>> getPermissions() {
        return permissions;
    }

    public int getProfileAcornCode() {
        return profileAcornCode;
    }

    public String getProfileLivesIn() {
        return profileLivesIn;
    }

    public String getProfileNetworkType() {
        return profileNetworkType;
    }

    public int getSeiVersion() {
        return seiVersion;
    }

    public String getSubscription() {
        return subscription;
    }

    public com.google.gson.JsonObject getUserMeta() {
        return userMeta;
    }

    public String getUserPasscode() {
        return userPasscode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public List<String> getVendorIds() {
        return vendorIds;
    }

    public boolean isPersonalisation() {
        return personalisation;
    }

    /**
     * These three setters are the only way to change private fields after construction.
     */
    public void setHomeFallback(int homeFallback) {
        this.homeFallback = homeFallback;
    }

    public void setPersonalisation(boolean personalisation) {
        this.personalisation = personalisation;
    }

    public void setUserPasscode(String userPasscode) {
        this.userPasscode = userPasscode;
    }
}
