package com.obleno.datacollector.internal.model;

/** The mobile carrier: its name, the SIM's country and the network operator code. */
public final class CarrierModel {

    public final String name;
    public final String mcc;
    public final String mnc;

    public CarrierModel(String name, String mcc, String mnc) {
        this.name = name;
        this.mcc = mcc;
        this.mnc = mnc;
    }
}
