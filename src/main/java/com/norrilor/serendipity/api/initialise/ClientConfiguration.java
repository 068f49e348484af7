package com.norrilor.serendipity.api.initialise;

import serialization.FieldName;

public class ClientConfiguration {
	@FieldName("clientId")
	public final String clientId;
	@FieldName("clientSecret")
	public final String clientSecret;
	@FieldName("clientApi")
	public final String clientApi;
	@FieldName("signature")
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
