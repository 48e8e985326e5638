/*
 * Callbacks for a received response body or a failure.
 */
package com.rennedor.util;

public interface ResponseListener {
  public void onResponse(Object request, Object context, int responseCode, byte[] body);
  public void onError(Object request, Object context, Throwable t);
}
