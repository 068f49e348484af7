package component;

/** Marks a class as one of the parts (components) that the app registers and looks up by type. */
public interface Component {
}
