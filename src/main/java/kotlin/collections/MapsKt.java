/*
 * Static facade that forwards each Kotlin map helper to MapsKt__MapsJVMKt, MapsKt__MapsKt or
 * MapsKt___MapsKt and returns its result unchanged. It adds no logic or state and inherits the
 * members of MapsKt___MapsKt, so callers reach every map helper through this one class name.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public abstract class MapsKt extends MapsKt___MapsKt {
    public static Map build(Map builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static Map createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    /**
     * With one non-array Pair argument, Java picks this non-varargs overload, which goes to the
     * JVM helper; mapOf(a, b) or mapOf() resolves to the varargs form above, which goes to the
     * common helper.
     */
    public static Map mapOf(Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static Map plus(Map map, Map pairs) {
        return MapsKt__MapsKt.plus(map, pairs);
    }

    public static Map plus(Map map, Pair pair) {
        return MapsKt__MapsKt.plus(map, pair);
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static Map minus(Map map, Object key) {
        return MapsKt__MapsKt.minus(map, key);
    }

    public static Map mutableMapOf(Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    public static Object getValue(Map map, Object key) {
        return MapsKt__MapsKt.getValue(map, key);
    }

    /**
     * A Map is not an Iterable in Java, so this overload and toMap(Map) below never clash: a list
     * of Pairs resolves here and a Map resolves there.
     */
    public static Map toMap(Iterable map) {
        return MapsKt__MapsKt.toMap(map);
    }

    public static Map toMutableMap(Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    /**
     * Delegates to the JVM helper because SortedMap and Comparator are Java types.
     */
    public static SortedMap toSortedMap(Map map, Comparator comparator) {
        return MapsKt__MapsJVMKt.toSortedMap(map, comparator);
    }

    public static Sequence asSequence(Map map) {
        return MapsKt___MapsKt.asSequence(map);
    }

    public static Map toMap(Map map) {
        return MapsKt__MapsKt.toMap(map);
    }
}
