/*
 * Final implementation of the media3 DebugViewProvider interface that declares no members of its
 * own.
 */
package debug;

import androidx.media3.common.DebugViewProvider;

public final class DebugViewImpl implements DebugViewProvider {
}
