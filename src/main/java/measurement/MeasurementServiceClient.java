package measurement;

/**
 * The app's connection to the analytics measurement service: the service once bound (null before), and the
 * host it reports through.
 */
public class MeasurementServiceClient {

    public MeasurementService service;
    public final ServiceHost host;
    /** Calls made on the service since it was bound. */
    public int callCount;

    public MeasurementServiceClient(ServiceHost host) {
        this.host = host;
    }

    /** Counts a finished call on the service. */
    public void onServiceCallDone() {
        callCount++;
    }
}
