package app.util2;

public final class Defaults {

    public static final int defaultValue = 0;

}
