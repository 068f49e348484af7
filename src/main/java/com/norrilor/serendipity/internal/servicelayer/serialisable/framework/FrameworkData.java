/*
 * Holds the framework id, password, authentication token, expiry value and client configuration as
 * one serialisable unit, with Gson key names matching the field names. getApi, getClientId and
 * getSecret read their values from the held ClientConfiguration rather than from fields of their
 * own.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.framework;

import com.norrilor.serendipity.api.initialise.ClientConfiguration;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameworkData implements Serializable {
    private static final long serialVersionUID = -4916230792048957626L;

    @SerializedName("frameworkId")
    private String frameworkId;
    @SerializedName("password")
    private String password;
    @SerializedName("authenticationToken")
    private String authenticationToken;
    /**
     * No constructor sets this, so it stays 0 until setExpiresIn runs or a JSON expiresIn value is
     * read.
     */
    @SerializedName("expiresIn")
    private long expiresIn;
    /**
     * Written and read as a nested JSON object under clientConfiguration.
     */
    @SerializedName("clientConfiguration")
    private ClientConfiguration clientConfiguration;

    /**
     * Leaves the id, password and token null and expiresIn 0, so these must be set later.
     */
    public FrameworkData(ClientConfiguration clientConfiguration){
        this.clientConfiguration = clientConfiguration;
    }

    /**
     * The configuration comes first, followed by id, password and token in that order.
     */
    public FrameworkData(ClientConfiguration clientConfiguration,String frameworkId,String password,String authenticationToken){
        this.frameworkId = frameworkId;
        this.password = password;
        this.authenticationToken = authenticationToken;
        this.clientConfiguration = clientConfiguration;
    }

    /**
     * clientConfiguration starts null here, so getApi, getClientId and getSecret throw
     * NullPointerException until setClientConfiguration is called or JSON fills it.
     */
    public FrameworkData(){}

    public String getApi(){
        return this.clientConfiguration.getClientApi();
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public ClientConfiguration getClientConfiguration() {
        return this.clientConfiguration;
    }

    public String getClientId(){
        return this.clientConfiguration.getClientId();
    }

    public long getExpiresIn() {
        return this.expiresIn;
    }

    public String getFrameworkId() {
        return this.frameworkId;
    }

    public String getPassword() {
        return this.password;
    }

    public String getSecret(){
        return this.clientConfiguration.getClientSecret();
    }

    public void setAuthenticationToken(String authenticationToken){
        this.authenticationToken = authenticationToken;
    }

    public void setClientConfiguration(ClientConfiguration clientConfiguration) {
        this.clientConfiguration = clientConfiguration;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFrameworkId(String frameworkId) {
        this.frameworkId = frameworkId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
