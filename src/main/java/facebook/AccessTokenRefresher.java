/*
 * Runnable that keeps an AccessTokenManager and, when run, passes it to the static
 * AccessTokenManager.a together with a null second argument.
 */
package facebook;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

public final class AccessTokenRefresher implements Runnable {

  public final AccessTokenManager tokenManager;

  public AccessTokenRefresher(AccessTokenManager tokenManager, AccessToken.AccessTokenRefreshCallback unused) {
    this.tokenManager = tokenManager;
  }

  @Override
  public final void run() {
    AccessTokenManager.a(tokenManager, null);
  }
}
