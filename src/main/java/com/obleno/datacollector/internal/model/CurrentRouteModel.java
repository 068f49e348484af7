package com.obleno.datacollector.internal.model;

import java.util.List;

/** The audio devices the current route plays to and records from. */
public final class CurrentRouteModel {

    public final List<AudioDeviceModel> outputs;
    public final List<AudioDeviceModel> inputs;

    public CurrentRouteModel(List<AudioDeviceModel> outputs, List<AudioDeviceModel> inputs) {
        this.outputs = outputs;
        this.inputs = inputs;
    }
}
