// Stand-in for the Didomi consent SDK's language entry (shrunk m1): a language code that texts are sorted by.
package io.didomi.sdk;

public class m1_2 {
    public final String code;

    public m1_2(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof m1_2 && ((m1_2) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
