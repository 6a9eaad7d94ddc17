/*
 * Static helper that returns a fresh android.media.metrics NetworkEvent.Builder on every call.
 */
package metrics;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventFactory {

  public static NetworkEvent.Builder newNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

}
