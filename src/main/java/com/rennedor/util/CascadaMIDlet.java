package com.rennedor.util;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Router;

/** The main MIDlet class of an application. */
public abstract class CascadaMIDlet extends MIDlet implements Runnable {
  /** Method called when application is starting up. */
  protected abstract void startApp();
  
  /** The default implementation does nothing. */
  protected void pauseApp() { }
  
  /** The default implementation tears down the shared framework structures. */
  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    Router.destroy();
    AdManager.reset();
    TaskScheduler.shutdown();
    HttpClient.release();
  }
  
  public final void quit() {
	  try {
		  this.destroyApp(false);
	  } catch (MIDletStateChangeException ce) {
		  return;
	  }
	  notifyDestroyed();
  }
  
  public abstract void run();
}
