package moos.deployed;

/**
 * Runs SiamTimerTasks on one background TimerThread.
 */
public class SiamTimer {
    private TaskQueue queue = new TaskQueue();
    private TimerThread thread = new TimerThread(queue, this);

    public SiamTimer(boolean isDaemon) {
        thread.setDaemon(isDaemon);
        thread.start();
    }

    /**
     * Runs the task after delay ms, then again period ms after each time
     * it actually started (fixed delay: late runs push the later ones).
     */
    public void schedule(SiamTimerTask task, long delay, long period) {
        if (delay < 0 || period <= 0)
            throw new IllegalArgumentException("Bad delay or period");
        synchronized(queue) {
            if (!thread.newTasksMayBeScheduled)
                throw new IllegalStateException("Timer already cancelled.");
            synchronized(task.lock) {
                if (task.state != 0)
                    throw new IllegalStateException(
                        "Task already scheduled or cancelled");
                task.nextExecutionTime = System.currentTimeMillis() + delay;
                task.period = -period;
                task.state = 1;
            }
            queue.add(task);
            if (queue.getMin() == task)
                queue.notify();
        }
    }

    /** Drops every task; the timer's thread ends. */
    public void cancel() {
        synchronized(queue) {
            thread.newTasksMayBeScheduled = false;
            queue.clear();
            queue.notify();
        }
    }
}
