// Stand-in for Firebase messaging's shrunk ProtoEncoderDoNotUse (t_2): a, the served proto encoder of its client events.
package com.google.firebase.messaging;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class t_2 {
    public static final ProtobufEncoder a =
            ProtobufEncoder.builder().configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG).build();

    private t_2() {
    }
}
