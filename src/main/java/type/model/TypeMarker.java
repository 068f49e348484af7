package type.model;

public interface TypeMarker extends TypeBaseMarker {
}
