/*
 * Contract for objects that expose a string identifier through getResourceId.
 */
package net.garvolia.android.entity.data;

public interface ResourceWithId {

    String getResourceId();
}
