/*
 * Runs a script handler with a primary value, an event id, an event name and any extra arguments,
 * then repaints the canvas.
 */
package com.rennedor.util;

import java.util.Vector;

import unnamed.Environment;
import unnamed.NativeFunction;
import unnamed.Router;
import unnamed.Value;

public final class ResultDispatcher implements Runnable {
  private Environment page;
  private Value primary;
  private NativeFunction handler;
  private int eventId;
  private String eventName;
  private Vector extraArgs = new Vector();
  
  public ResultDispatcher(Environment page, Value primary, NativeFunction handler) {
    this.page = page;
    this.primary = primary;
    this.handler = handler;
  }

  /**
   * Arguments go in a fixed order: primary, eventId, eventName, then extras. eventId is 0 and
   * eventName is null unless the setters run before this.
   */
  public final void run() {
    if (this.handler != null) {
      Vector params = new Vector();
      params.addElement(this.primary);
      params.addElement(new Value(this.page, this.eventId));
      params.addElement(new Value(this.page, this.eventName));
      int extra = this.extraArgs.size();
      for (int i = 0; i < extra; i++) {
        params.addElement(this.extraArgs.elementAt(i));
      }

      handler.call(null, null, params);
      Router.getCanvas().repaint();
    }
  }
  
  public final void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public final void setEventName(String name) {
    this.eventName = name;
  }
}
