package okhttp3;

/**
 * There are no abstract members, so an empty anonymous subclass is enough for the shared instance.
 */
public abstract class m_2 {

    /**
     * Shared instance that overrides nothing.
     */
    public static final m_2 a = new m_2() {
    };

    public interface b_2 {
    }
}
