/*
 * Static helper that returns a fresh android.media.metrics PlaybackMetrics.Builder on every call.
 */
package metrics;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsFactory {

  public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }
}
