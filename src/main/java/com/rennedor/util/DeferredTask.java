/*
 * A timer task that, when fired, queues its runnable on the shared TaskScheduler.
 */
package com.rennedor.util;

import java.util.TimerTask;

final class DeferredTask extends TimerTask {
  private Runnable task;

  public DeferredTask(TaskScheduler scheduler, Runnable task) {
    this.task = task;
  }
  
  public final void run() {
    TaskScheduler.getInstance().enqueue(task);
  }
}
