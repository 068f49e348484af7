package measurement;

/**
 * What the measurement client reports through: the registry of the measurement components.
 */
public interface ServiceHost {
}
