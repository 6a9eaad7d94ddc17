/*
 * GraphRequest callback that forwards each completed GraphResponse to GraphRequest.Companion.b,
 * with null as the first argument.
 */
package facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public final class GraphCompletionHandler implements GraphRequest.Callback {

  public GraphCompletionHandler(GraphRequest.GraphJSONObjectCallback unused) {}

  @Override
  public final void onCompleted(GraphResponse response) {
    GraphRequest.Companion.b(null, response);
  }
}
