/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package metrics;

public abstract class AudioMarker {}
