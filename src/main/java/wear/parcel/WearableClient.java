/*
 * A thin BaseApiClient subclass whose constructor forwards context and options unchanged; it adds
 * one Logger instance, held in the transport field.
 */
package wear.parcel;

import android.content.Context;

import api.BaseApiClient;

import com.google.android.gms.common.api.c_2;

import logging.Logger;

public final class WearableClient extends BaseApiClient {

    public final Logger transport = new Logger();

    public WearableClient(Context context, c_2.a_2 options) {
        super(context, options);
    }
}
