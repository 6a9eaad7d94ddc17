/*
 * Empty abstract class with no members; usable only as a base type.
 */
package metrics;

public abstract class MediaEventSink {}
