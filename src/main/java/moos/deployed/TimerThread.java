package moos.deployed;

class TimerThread extends Thread {
    /**
     * Once this flag is false, the thread exits as soon as the
     * queue is empty instead of waiting for new tasks.
     */
    boolean newTasksMayBeScheduled = true;

    /**
     * Our Timer's queue of scheduled tasks.
     */
    private TaskQueue queue;
    private SiamTimer _timer;
 
    TimerThread(TaskQueue queue, SiamTimer timer) {
        this.queue = queue;
        this._timer = timer;
    }
  
    public void run() {
        try {
            mainLoop();
        } finally {
	    _timer.cancel();
        }
    }
  
    /**
     * The main timer loop.
     */
    private void mainLoop() {
        while (true) {
            try {
                SiamTimerTask task;
                boolean taskFired;
                synchronized(queue) {
                    // No task is running while the queue is polled
                    queue.taskIsRunning = false;

                    // Wait for queue to become non-empty
                    while (queue.isEmpty() && newTasksMayBeScheduled)
                        queue.wait();

                    if (queue.isEmpty())
                        break; // Queue is empty and will forever remain; die

                    // Queue nonempty; look at first evt and do the right thing
                    long currentTime, executionTime;
                    task = queue.getMin();
                    synchronized(task.lock) {	
		      if (task.state == 3) { // cancelled
			queue.removeMin();
			continue;  // No action required, poll queue again
		      }
		      currentTime = System.currentTimeMillis();
		      executionTime = task.nextExecutionTime;
		      if (taskFired = (executionTime<=currentTime)) {
			if (task.period == 0) { // Non-repeating, remove
			  queue.removeMin();
			  task.state = 2; // executed
			} else { // Repeating task, reschedule
			  queue.rescheduleMin(
					      task.period<0 ? currentTime   - task.period
					      : executionTime + task.period);
			}
			queue.taskIsRunning = true;
		      }
		    }
                    if (!taskFired) // Task hasn't yet fired; wait
			queue.wait(executionTime - currentTime);
                }
                if (taskFired)  // Task fired; run it
		  task.run();
            } catch(InterruptedException e) {
            }
        }
    }
}
