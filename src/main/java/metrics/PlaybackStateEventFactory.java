/*
 * Static helper that returns a fresh android.media.metrics PlaybackStateEvent.Builder on every
 * call.
 */
package metrics;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEventFactory {

  public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
    return new PlaybackStateEvent.Builder();
  }
}
