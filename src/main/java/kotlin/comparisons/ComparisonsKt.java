/*
 * Static facade that sends the float max/min and Comparable max helpers to the JVM comparison
 * class and naturalOrder and compareValues to the common one, holding no state.
 */
package kotlin.comparisons;

import java.util.Comparator;

public abstract class ComparisonsKt extends ComparisonsKt___ComparisonsKt {
    /**
     * The first float is a separate parameter, so at least one value is always passed even when
     * others is empty.
     */
    public static float maxOf(float a, float... others) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(a, others);
    }

    public static float minOf(float a, float... others) {
        return ComparisonsKt___ComparisonsJvmKt.minOf(a, others);
    }

    public static Comparable maxOf(Comparable a, Comparable b) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(a, b);
    }

    public static Comparator naturalOrder() {
        return ComparisonsKt__ComparisonsKt.naturalOrder();
    }

    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt__ComparisonsKt.compareValues(a, b);
    }
}
