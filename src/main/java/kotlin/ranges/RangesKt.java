/*
 * Static facade that forwards range and coercion helpers to RangesKt___RangesKt, except rangeTo,
 * which goes to RangesKt__RangesKt. It has separate overloads for int, long, float and double plus
 * boxed Comparable forms, and it holds no state and adds no checks of its own.
 */
package kotlin.ranges;

import kotlin.random.Random;

public abstract class RangesKt extends RangesKt___RangesKt {

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    /**
     * This int coerceIn takes its bounds as a ClosedRange, while the int overload further down
     * takes two separate ints.
     */
    public static int coerceIn(int value, ClosedRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    /**
     * downTo returns an IntProgression, whereas until below returns an IntRange; step and reversed
     * both accept either, because an IntRange is passed where an IntProgression is expected.
     */
    public static IntProgression downTo(int start, int end) {
        return RangesKt___RangesKt.downTo(start, end);
    }

    public static int random(IntRange intRange, Random random) {
        return RangesKt___RangesKt.random(intRange, random);
    }

    public static ClosedFloatingPointRange rangeTo(float start, float end) {
        return RangesKt__RangesKt.rangeTo(start, end);
    }

    public static IntProgression reversed(IntProgression progression) {
        return RangesKt___RangesKt.reversed(progression);
    }

    public static IntProgression step(IntProgression progression, int step) {
        return RangesKt___RangesKt.step(progression, step);
    }

    public static IntRange until(int start, int end) {
        return RangesKt___RangesKt.until(start, end);
    }

    public static float coerceAtLeast(float value, float minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static float coerceAtMost(float value, float maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    /**
     * Java chooses the overload from the argument types: coerceIn(5, 0, 3) matches the int form,
     * and coerceIn(5L, 0, 3) matches none of the int forms and widens to the long form, the most
     * specific remaining match.
     */
    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * Primitive arguments never reach the Comparable forms, because Java prefers the primitive
     * overloads, which need no boxing; these serve values that are already objects.
     */
    public static Comparable coerceAtLeast(Comparable value, Comparable minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static long coerceAtLeast(long value, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static Comparable coerceIn(Comparable value, Comparable minimumValue, Comparable maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static double coerceIn(double value, double minimumValue, double maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
