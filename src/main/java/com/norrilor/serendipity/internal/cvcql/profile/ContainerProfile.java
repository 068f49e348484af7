/*
 * Holds one CVCQL profile or assignment in a storable form that Gson and Java serialization can
 * both write. Each data constructor keeps the whole source object as a JSON string and copies out
 * the fields a caller needs, so it can filter or schedule without parsing that string again. The
 * two data constructors fill the scheduling fields differently. Equality and hashing use only the
 * profile name, so two instances with the same name count as the same entry.
 */
package com.norrilor.serendipity.internal.cvcql.profile;

import android.text.TextUtils;

import com.norrilor.serendipity.internal.cvcql.parser.CvcqlAssignment;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlMetadata;
import com.norrilor.serendipity.internal.cvcql.parser.CvcqlProfile;
import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.DateUtils;

public class ContainerProfile implements Serializable{
	/**
	 * Marks instances built from an assignment: the assignment constructor sets profileVersion to
	 * this value instead of a version read from metadata.
	 */
	public static final int ASSIGNMENT_VERSION = -1;
	private static final long serialVersionUID = 7995229215970446849L;

	/**
	 * Gson JSON of the CvcqlAssignment or CvcqlProfile the instance was built from;
	 * getCvcqlProfile turns it back into an object.
	 */
	@SerializedName(value = "serialised_profile")
	private String serialisedProfile;

	@SerializedName(value = "profile_name")
	private String profileName;

	@SerializedName(value = "cvcql_version")
	private String cvcqlVersion;

	@SerializedName(value = "profile_version")
	private int profileVersion;


	@SerializedName(value = "profile_id")
	private String profileId;

	/**
	 * Interval in milliseconds; Long.MAX_VALUE for assignments.
	 */
	@SerializedName(value = "update_every")
	private long updateEvery;

	@SerializedName(value = "profile_dependencies")
	private List<String> profileDependencies;


	@SerializedName(value = "poi_dependencies")
	private List<String> poiDependencies;

	/**
	 * Time from DateUtils.parseIsoDate of the metadata expiry, or Long.MAX_VALUE for assignments.
	 */
	@SerializedName(value = "expiry")
	private long expiry;

	@SerializedName(value = "belongs")
	private ProfileTrilean belongs;


	/**
	 * Creation time in milliseconds for assignments; the profile constructor sets it to 0.
	 */
	@SerializedName(value = "timestamp")
	private long timestamp;

	@SerializedName(value = "offset")
	private long offset;

	/**
	 * Builds from an assignment, which has no metadata, so fixed values stand in: an empty CVCQL
	 * version, ASSIGNMENT_VERSION, Long.MAX_VALUE for interval and expiry, the current time as
	 * timestamp, and two new empty dependency lists.
	 */
	public ContainerProfile(CvcqlAssignment cvcqlAssignment,
							ProfileTrilean belong){
		this.serialisedProfile = new Gson().toJson(cvcqlAssignment, CvcqlAssignment.class);
		this.profileName = cvcqlAssignment.getName();
		this.cvcqlVersion = "";
		this.profileVersion = ASSIGNMENT_VERSION;
		this.profileId = cvcqlAssignment.getProfileId();
		this.updateEvery = Long.MAX_VALUE;
		this.expiry = Long.MAX_VALUE;
		this.belongs = belong;
		this.timestamp = System.currentTimeMillis();
		this.offset = DateUtils.getTimezoneOffset();
		this.profileDependencies = new ArrayList<>();
		this.poiDependencies = new ArrayList<>();
	}

	/**
	 * Builds from a full profile, taking name, versions, id, schedule and both dependency lists
	 * from its metadata and annotations.
	 */
	public ContainerProfile(CvcqlProfile cvcqlProfile,
							ProfileTrilean belong){
		this.serialisedProfile = new Gson().toJson(cvcqlProfile, CvcqlProfile.class);
		CvcqlMetadata cvcqlMetadata = cvcqlProfile.getMetadata();
		this.profileName = cvcqlMetadata.getName();
		this.cvcqlVersion = cvcqlMetadata.getCvcqlVersion();
		this.profileVersion = cvcqlMetadata.getProfileVersion();
		this.profileId = cvcqlMetadata.getProfileId();

		// updateEvery arrives in days and is stored in milliseconds, so 7 becomes 604,800,000.
		long daysInMillis = TimeUnit.DAYS.toMillis(cvcqlMetadata.getUpdateEvery());
		this.updateEvery = daysInMillis;
		this.expiry = DateUtils.parseIsoDate(cvcqlMetadata.getExpires());
		this.belongs = belong;
		this.timestamp = 0;
		this.offset = DateUtils.getTimezoneOffset();
		this.profileDependencies = cvcqlProfile.getMetadata().getAnnotations().getProfileDependencies();
		this.poiDependencies = cvcqlProfile.getMetadata().getAnnotations().getProfilePoiDependencies();
	}

	/**
	 * Leaves every field at its Java default: null strings and lists, and 0 for the numbers.
	 */
	public ContainerProfile() {
	}

	/**
	 * Compares by hashCode, which here is the profile name's hash, so the result depends only on
	 * the names.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ContainerProfile)) {
			return false;
		}
		return hashCode() == o.hashCode();
	}

	@Override
	public int hashCode() {
		return getProfileName().hashCode();
	}

	@Override
	public String toString() {
		return "ContainerProfile{" +
				"profileName='" + profileName + '\'' +
				", cvcqlVersion='" + cvcqlVersion + '\'' +
				", profileVersion=" + profileVersion +
				", profileId='" + profileId + '\'' +
				", updateEvery=" + updateEvery +
				", profileDependencies=" + TextUtils.join(",", profileDependencies) +
				", poiDependencies=" + TextUtils.join(",", poiDependencies) +
				", expiry=" + expiry +
				", belongs=" + belongs +
				", timestamp=" + timestamp +
				", offset=" + offset +
				'}';
	}

	public ProfileTrilean isBelongs() {
		return belongs;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getCvcqlVersion() {
		return cvcqlVersion;
	}

	public void setCvcqlVersion(String cvcqlVersion) {
		this.cvcqlVersion = cvcqlVersion;
	}

	public int getProfileVersion() {
		return profileVersion;
	}

	public void setProfileVersion(int profileVersion) {
		this.profileVersion = profileVersion;
	}

	public String getSerialisedProfile() {
		return serialisedProfile;
	}

	public void setSerialisedProfile(String serialisedProfile) {
		this.serialisedProfile = serialisedProfile;
	}

	/**
	 * Parses serialisedProfile as a CvcqlProfile, whatever type it was written from, and returns a
	 * new object on each call.
	 */
	public CvcqlProfile getCvcqlProfile() {
		return (CvcqlProfile) new Gson().fromJson(serialisedProfile, CvcqlProfile.class);
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public long getUpdateEvery() {
		return updateEvery;
	}

	public void setUpdateEvery(long updateEvery) {
		this.updateEvery = updateEvery;
	}

	public long getExpiry() {
		return expiry;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	public void setBelongs(ProfileTrilean belongs) {
		this.belongs = belongs;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public List<String> getProfileDependencies() {
		return profileDependencies;
	}

	public void setProfileDependencies(List<String> profileDependencies) {
		this.profileDependencies = profileDependencies;
	}

	public List<String> getPoiDependencies() {
		return poiDependencies;
	}

	public void setPoiDependencies(List<String> poiDependencies) {
		this.poiDependencies = poiDependencies;
	}
}
