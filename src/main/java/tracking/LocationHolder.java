/*
 * Empty interface with a nested DefaultLocationHolder implementation exposed as a shared INSTANCE.
 */
package tracking;

public interface LocationHolder {

    public static final class DefaultLocationHolder implements LocationHolder {

        public static final LocationHolder.DefaultLocationHolder INSTANCE = new DefaultLocationHolder();

    }

}
