/*
 * Callable whose call returns whatever FacebookSdk.d gives back when invoked with a null argument.
 */
package facebook;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class FacebookSdkInitializer implements Callable {

  public FacebookSdkInitializer(FacebookSdk.InitializeCallback unused) {
  }

  @Override
  public final Object call() {
    return FacebookSdk.d(null);
  }
}
