package com.rennedor.util;

public interface ResponseListener {
  public void onResponse(Object context, Object request, int responseCode, byte[] body);
  public void onError(Object context, Object request, Throwable t);
}
