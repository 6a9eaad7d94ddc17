/*
 * Static facade that forwards each Kotlin set helper to SetsKt__SetsJVMKt, SetsKt__SetsKt or
 * SetsKt___SetsKt with no added logic or state, and inherits the members of SetsKt___SetsKt.
 */
package kotlin.collections;

import java.util.HashSet;
import java.util.Set;

public abstract class SetsKt extends SetsKt___SetsKt {
    public static Set build(Set builder) {
        return SetsKt__SetsJVMKt.build(builder);
    }

    public static Set createSetBuilder(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    public static Set mutableSetOf(Object... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    public static Set plus(Set set, Iterable elements) {
        return SetsKt___SetsKt.plus(set, elements);
    }

    public static Set plus(Set set, Object element) {
        return SetsKt___SetsKt.plus(set, element);
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static HashSet hashSetOf(Object... elements) {
        return SetsKt__SetsKt.hashSetOf(elements);
    }

    public static Set minus(Set set, Object element) {
        return SetsKt___SetsKt.minus(set, element);
    }

    /**
     * A single non-array argument picks this overload and the JVM helper; setOf(), setOf(a, b) or
     * an Object[] argument resolve to the varargs form below.
     */
    public static Set setOf(Object element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    public static Set setOf(Object... elements) {
        return SetsKt__SetsKt.setOf(elements);
    }

    public static Set setOfNotNull(Object element) {
        return SetsKt__SetsKt.setOfNotNull(element);
    }
}
