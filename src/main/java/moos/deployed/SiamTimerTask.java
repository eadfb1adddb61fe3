package moos.deployed;

/**
 * A task that a SiamTimer runs once or repeatedly.
 */
public abstract class SiamTimerTask implements Runnable {
    /** Guards the fields below; TimerThread holds it while it looks at them. */
    final Object lock = new Object();

    /** 0 not scheduled, 1 scheduled, 2 executed (once only), 3 cancelled. */
    int state = 0;

    /** When the task is next to run, in System.currentTimeMillis() time. */
    long nextExecutionTime;

    /** 0 runs once; negative runs again that many ms after each run. */
    long period = 0;

    public abstract void run();

    /**
     * Stops the task from running again.
     * @return true if this stopped a scheduled run
     */
    public boolean cancel() {
        synchronized(lock) {
            boolean result = (state == 1);
            state = 3;
            return result;
        }
    }
}
