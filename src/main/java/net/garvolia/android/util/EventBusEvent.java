/*
 * Generic holder pairing an event value with a data value, both of type T and fixed at
 * construction.
 */
package net.garvolia.android.util;

public class EventBusEvent<T> {
    private final T event;
    private final T data;

    public EventBusEvent(T event, T data) {
        this.event = event;
        this.data = data;
    }

    public final T getData() {
        return data;
    }

    public final T getEvent() {
        return event;
    }
}
