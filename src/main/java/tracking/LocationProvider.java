package tracking;

public interface LocationProvider {

    Location getLocation();

}
