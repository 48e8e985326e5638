package com.rennedor.util;

import java.util.Vector;

/**
 * A task queue is a runnable that dequeues tasks sequentially and processes
 * them serially in a dedicated thread.
 * <p>Derived classes must implement the <code>process</code> method to do
 * whatever they want with the items they dequeue.
 */
public abstract class TaskQueue implements Runnable {
    private Vector queue;
    private boolean stopped = false;

    // Constructors------------------------------------------------------------
    public TaskQueue() {
        queue = new Vector();  
    }

    /**
     * The lock is taken before the thread starts, so the worker's notify in run cannot happen
     * before this wait. start returns only once the worker runs.
     */
    public final void start() {
    	// Spawn the thread
        synchronized (this) {
        	// take the lock (wait releases the lock)
			try {
				(new Thread(this)).start();
	            // wait until the thread has started and notified us
	            wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }  // release the lock 
    }
    
    // Queue management--------------------------------------------------------

    public final void enqueue(Object ob) {
        // The item is added before the worker is notified under this lock, so a worker checking
        // the queue either sees it or gets the notify.
        synchronized (queue) {
            queue.addElement(ob);
        }
        synchronized (this) {
            notify();
        }
    }

    public void clearQueue() {
        synchronized (queue) {
            queue.removeAllElements();
        }
    }

    /**
     * Empties the queue and wakes the worker. An item already being processed still finishes.
     */
    public synchronized void stop() {
    	clearQueue();
        stopped = true;
        notifyAll();
    }

    public void run() {
        // Notify my parent thread
        synchronized (this) {
            notify();
        }
        while (!stopped) {
            try {
                synchronized (this) {
                    // The check and wait happen under the lock that enqueue notifies on, so no
                    // wake-up is lost.
                    if (queue.isEmpty() && !stopped) wait();
                }
                while (!queue.isEmpty()) {
                    Object ob;
                    // Dequeue an item
                    synchronized (queue) {
                        ob = queue.elementAt(0);
                        queue.removeElementAt(0);
                    }
                    // Process the queued task
                    if (ob != null) {
                        try {
                            // A throwing task is printed and skipped so the worker keeps running.
                            process(ob);
                        } catch (Throwable t) {
                        	t.printStackTrace();
                        }
                    }
                }
            } catch (InterruptedException e) {
            	// don't care
            }
        }
    }

    // Queue processing--------------------------------------------------------
    abstract void process(Object ob);
}
