package graphics;

/**
 * Abstract with only static members, so it is not created with new.
 */
public abstract class Stubs {

    // Intentionally does nothing.
    public static void noOp() {}

}
