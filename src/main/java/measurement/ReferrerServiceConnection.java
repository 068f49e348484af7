package measurement;

/**
 * The connection to the Play Store's install referrer service, for one app package.
 */
public class ReferrerServiceConnection {

    public final ReferrerReader reader;
    public final String packageName;

    public ReferrerServiceConnection(ReferrerReader reader, String packageName) {
        this.reader = reader;
        this.packageName = packageName;
    }
}
