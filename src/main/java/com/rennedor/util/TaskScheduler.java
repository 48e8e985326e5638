/*
 * Runs Runnables one at a time on the TaskQueue worker thread, either directly through enqueue or
 * after a delay. schedule wraps the task in a DeferredTask bound to this scheduler, files it in a
 * table keyed by the task's hashCode, and hands it to a Timer. cancel and reschedule look tasks up
 * by that same key, and clearQueue and stop drop both the timed wrappers and the pending queue.
 */
package com.rennedor.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BrowserCanvas;
import unnamed.Router;

public final class TaskScheduler extends TaskQueue {
    private static TaskScheduler instance = null;
	/**
	 * Floor for every delay: a request for 30 ms runs after 100 ms, while 250 ms stays 250.
	 */
	private static int minDelay = 100;

    private Timer timer;
    private Hashtable tasks;

    // Accessors---------------------------------------------------------------
    public static TaskScheduler getInstance() {
    	if (instance == null) {
    		instance = new TaskScheduler();
    		instance.start();
    	}
    	return instance;
    }

    public static void shutdown() {
    	if (instance != null) {
    		instance.stop();
    		// Clearing the reference lets the next getInstance build and start a fresh scheduler,
    		// since a cancelled Timer accepts no new tasks.
    		instance = null;
    	}
    }

    // Constructors------------------------------------------------------------
    public TaskScheduler() {
    	tasks = new Hashtable();
    	timer = new Timer();
    }

    public final void clearQueue() {
    	// flush the timed-tasks first
    	Enumeration en = tasks.elements();
    	while (en.hasMoreElements()) {
    		Object ob = en.nextElement();
    		if (ob instanceof TimerTask) {
    			TimerTask task = (TimerTask) ob;
    			task.cancel();
    		}
    	}
    	tasks.clear();
    	// flush the task queue
    	super.clearQueue();
    }

    public final synchronized void stop() {
    	timer.cancel();  // remove the current timer
        super.stop();
    }

    private TimerTask wrapTask(Runnable task) {
    	TimerTask wrapper = new DeferredTask(this, task);
        // Two tasks with equal hash codes share one key, so the later wrapper replaces the earlier
        // entry and only it stays reachable by cancel.
        Integer taskKey = new Integer(task.hashCode());
        synchronized (tasks) {
        	tasks.put(taskKey, wrapper);
        }
        return wrapper;
    }

    public final int schedule(Runnable task, int delayMillis) {
        TimerTask wrapper = wrapTask(task);
        // make sure the task is executed at least minDelay ms from now.
        timer.schedule(wrapper, (delayMillis < minDelay) ?
        		minDelay : delayMillis);
        return task.hashCode();
    }

    public final void reschedule(Runnable task, int delayMillis) {
    	// A task whose key is absent, because it was cancelled or never scheduled, is left
    	// unscheduled.
    	if (tasks.containsKey(new Integer(task.hashCode()))) {
    		cancel(task.hashCode());
            TimerTask wrapper = wrapTask(task);
            timer.schedule(wrapper, (delayMillis < minDelay) ?
                        	minDelay : delayMillis);
        }
    }

    public final void cancel(int taskKey) {
    	Integer key = new Integer(taskKey);
    	synchronized (tasks) {
	        Object ob = tasks.get(key);
	        // Unknown keys are ignored, so cancelling the same key twice does nothing the second
	        // time.
	        if (ob == null) {
	        	return;
	        }
	        TimerTask wrapper = (TimerTask) ob;
	        wrapper.cancel();
	        tasks.remove(key);
    	}
    }

    protected final void process(Object ob) {
        if (ob instanceof Runnable) {
            try {
            	Runnable task = (Runnable) ob;
            	// no painting while the task changes the page (no lock is held meanwhile: a task may wait on an Alert)
            	BrowserCanvas view = Router.getCanvas();
            	if (view != null)
            		view.setRunning(true);
            	// The finally clears the running flag even if the task throws, so painting
            	// resumes.
            	try {
            	task.run();
            	} finally {
            		if (view != null)
            			view.setRunning(false);
            	}
            	BrowserCanvas canvas = Router.getCanvas();
            	if (canvas != null) {
            		// ensure the document is up to date
            		canvas.refreshLayout();
            		canvas.repaint();
            	}
            } catch (Throwable t) {
            	t.printStackTrace();
            }
        }
    }
}
