/*
 * Holds a client's id, secret and API name for Gson, with JSON keys matching the Java names. Those
 * three fields are fixed at construction, while signature stays mutable and can be set later.
 */
package com.norrilor.serendipity.api.initialise;

import com.google.gson.annotations.SerializedName;

public class ClientConfiguration {
	@SerializedName("clientId")
	public final String clientId;
	@SerializedName("clientSecret")
	public final String clientSecret;
	@SerializedName("clientApi")
	public final String clientApi;
	@SerializedName("signature")
	public String signature;

	/**
	 * Omit the API.
	 *
	 * @deprecated use {@link #ClientConfiguration(String, String, String)}
	 */
	@Deprecated
	public ClientConfiguration(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		// The two-argument form stores an empty string rather than null for clientApi.
		this.clientApi = "";
	}

	public ClientConfiguration(String clientId, String clientSecret, String clientApi) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.clientApi = clientApi;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getClientApi() {
		return clientApi;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return this.signature;
	}
}
