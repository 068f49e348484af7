/*
 * Maps the reflection Variance enum one to one onto TypeVariance: INVARIANT to INV, IN_VARIANCE to
 * IN, OUT_VARIANCE to OUT.
 */
package type.model;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public final class VarianceMappingKt {
    public static final TypeVariance toTypeVariance(Variance variance) {
        switch (variance) {
            case INVARIANT:
                return TypeVariance.INV;
            case IN_VARIANCE:
                return TypeVariance.IN;
            case OUT_VARIANCE:
                return TypeVariance.OUT;
            // Any constant outside the three cases throws NoWhenBranchMatchedException instead of
            // returning null; a null argument fails in the switch itself with
            // NullPointerException.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
