/*
 * Holds one batch of consumption data as Gson maps it to and from JSON: a list of media
 * consumption entities, a list of untyped activities, battery readings and connectivity status
 * entries. Each list is stored as the reference it was given, through either the four-argument
 * constructor or the setters. Each list is null until it is set or filled from JSON.
 */
package com.norrilor.serendipity.internal.servicelayer.serialisable.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RetrofitConsumption implements Serializable {
    private static final long serialVersionUID = -4249428358939246806L;

    @SerializedName("consumption_entities")
    public List<RetrofitConsumptionEntity> consumptionEntities;
    /**
     * The elements have no declared type, so Gson reads each one in its generic JSON form: objects
     * as maps, arrays as lists, and numbers as Double.
     */
    @SerializedName("activities")
    public List<Object> activityList;
    @SerializedName("battery")
    public List<RetrofitConsumptionBattery> batteryList;
    @SerializedName("connectivity_status")
    public List<RetrofitConsumptionConnectivity> connectivityList;

    /**
     * Keeps the caller's list references without copying them, so later changes to those lists
     * show through the getters.
     */
    public RetrofitConsumption(List<RetrofitConsumptionEntity> consumptionEntities,
                               List<Object> activityList,
                               List<RetrofitConsumptionBattery> batteryList,
                               List<RetrofitConsumptionConnectivity> connectivityList) {
        this.consumptionEntities = consumptionEntities;
        this.activityList = activityList;
        this.batteryList = batteryList;
        this.connectivityList = connectivityList;
    }

    /**
     * Used by Gson and Java deserialisation; all four lists stay null until they are filled.
     */
    public RetrofitConsumption(){}

    public List<Object> getActivityList() {
        return activityList;
    }

    public List<RetrofitConsumptionBattery> getBatteryList() {
        return batteryList;
    }

    public List<RetrofitConsumptionConnectivity> getConnectivityList() {
        return connectivityList;
    }

    public List<RetrofitConsumptionEntity> getConsumptionEntities() {
        return consumptionEntities;
    }

    public void setActivityList(List<Object> activityList) {
        this.activityList = activityList;
    }

    public void setBatteryList(List<RetrofitConsumptionBattery> batteryList) {
        this.batteryList = batteryList;
    }

    public void setConnectivityList(List<RetrofitConsumptionConnectivity> connectivityList) {
        this.connectivityList = connectivityList;
    }

    public void setConsumptionEntities(List<RetrofitConsumptionEntity> consumptionEntities) {
        this.consumptionEntities = consumptionEntities;
    }
}
