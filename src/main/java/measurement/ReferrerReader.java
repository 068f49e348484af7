package measurement;

/**
 * Reads the install referrer for the analytics service registry.
 */
public class ReferrerReader {

    public final ServiceRegistry2 registry;

    public ReferrerReader(ServiceRegistry2 registry) {
        this.registry = registry;
    }
}
