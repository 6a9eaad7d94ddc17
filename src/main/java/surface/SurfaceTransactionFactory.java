/*
 * Each call builds a new SurfaceControl.Transaction through its public constructor, so callers
 * never share one instance.
 */
package surface;

import android.view.SurfaceControl;

/**
 * Factory for SurfaceControl.Transaction.
 */
public abstract class SurfaceTransactionFactory {

  public static SurfaceControl.Transaction newTransaction() {
    return new SurfaceControl.Transaction();
  }
}
