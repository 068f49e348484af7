package function;

/**
 * Maps one value to another: the work a helper runs on a value it is handed (a database, a bundle ...).
 */
public interface Mapper {
    Object apply(Object o);
}
