/*
 * Static helper that builds a MediaCodecInfo performance point from width, height and frame rate,
 * passing all three unchanged.
 */
package codec;

import android.media.MediaCodecInfo;

public abstract class CodecPerformancePointFactory {

  public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(
      int width, int height, int frameRate) {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
  }
}
