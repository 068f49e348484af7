// Stand-in for the IMA extension's ad view provider (qc.p_2), which no registry serves: it keeps the kind of ad overlay asked for.
package qc;

public final class p_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }
}
