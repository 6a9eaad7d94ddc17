/*
 * Static helper that returns a fresh android.media.metrics PlaybackErrorEvent.Builder on every
 * call.
 */
package metrics;

import android.media.metrics.PlaybackErrorEvent;

public abstract class PlaybackErrorEventFactory {

  public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
    return new PlaybackErrorEvent.Builder();
  }
}
