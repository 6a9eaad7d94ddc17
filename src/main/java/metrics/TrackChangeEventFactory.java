/*
 * Static helper that returns a fresh TrackChangeEvent.Builder, passing the given track type to its
 * constructor unchanged.
 */
package metrics;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventFactory {

  public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }
}
