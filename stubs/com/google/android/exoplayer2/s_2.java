// Stand-in for ExoPlayer's shrunk supplier lambda (s_2): kind 0 supplies the object given (a track selector),
// kind 1 whether the internal player given has released, kind 7 an extractors factory.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class s_2 implements com.google.common.base.Supplier<Object>, ExtractorsFactory {
    private final Object target;
    private final int kind;

    public s_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) return ((n1_2.Internal) target).A;
        return target;
    }

    @Override
    public Extractor[] createExtractors() {
        ExtractorsFactory factory = target instanceof ExtractorsFactory ? (ExtractorsFactory) target
                : new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
        return factory.createExtractors();
    }
}
