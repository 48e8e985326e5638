/*
 * Runnable that passes url to the MIDlet's platformRequest at most once per instance, printing the
 * stack trace if no handler is found.
 */
package com.rennedor.util;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformLauncher implements Runnable {
  public String url;
  private boolean launched;
  
  PlatformLauncher(AppConfig appConfig) { }
  
  public final void run() {
    if (this.launched == false) {
      // Set before the request, so even a failed launch is never retried.
      this.launched = true;
      try {
        AppConfig.getMidlet().platformRequest(this.url);
      }  catch (ConnectionNotFoundException cnfe) {
        cnfe.printStackTrace();
      }  
    }
  }
}
