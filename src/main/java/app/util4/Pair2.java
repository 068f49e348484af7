/*
 * Immutable pair of two values, either of which may be null, with equality by value on both
 * members.
 */
package app.util4;

public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
       this.first = first;
       this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
       // Any Pair2 whose members are equal matches, whatever its type parameters.
       if(!(other instanceof Pair2)) {
          return false;
       } else {
          Pair2 pair = (Pair2)other;
          return ObjectUtils.equal(pair.first, this.first) && ObjectUtils.equal(pair.second, this.second);
       }
    }

    @Override
    public final int hashCode() {
       int secondHash = 0;
       Object value = this.first;
       int firstHash;
       if(value == null) {
          firstHash = 0;
       } else {
          firstHash = value.hashCode();
       }

       value = this.second;
       if(value != null) {
          secondHash = value.hashCode();
       }

       // XOR of the two hashes, with null counted as 0. A pair whose members are equal hashes to 0
       // (h ^ h), and swapped pairs share a hash.
       return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
       return "Pair{" + this.first + " " + this.second + "}";
    }
}
