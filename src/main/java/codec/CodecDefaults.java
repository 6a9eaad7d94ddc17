/*
 * Holds one static prepare method whose body is empty, so calling it does nothing.
 */
package codec;

public abstract class CodecDefaults {

  public static void prepare() {
  }
}
