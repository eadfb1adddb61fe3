package moos.deployed;

import java.util.Vector;

/**
 * The tasks of a SiamTimer, ordered by next execution time.
 */
class TaskQueue {
    /** Set by TimerThread while it runs a task. */
    boolean taskIsRunning = false;

    private Vector _tasks = new Vector();

    /** Puts the task in its place by its next execution time. */
    void add(SiamTimerTask task) {
        int i = _tasks.size();
        while (i > 0 && get(i - 1).nextExecutionTime > task.nextExecutionTime)
            i--;
        _tasks.insertElementAt(task, i);
    }

    SiamTimerTask get(int i) {
        return (SiamTimerTask)_tasks.elementAt(i);
    }

    /** The task that is to run first. */
    SiamTimerTask getMin() {
        return get(0);
    }

    void removeMin() {
        _tasks.removeElementAt(0);
    }

    /** Sets the first task's next execution time and moves it to its place. */
    void rescheduleMin(long newTime) {
        SiamTimerTask task = getMin();
        removeMin();
        task.nextExecutionTime = newTime;
        add(task);
    }

    int size() {
        return _tasks.size();
    }

    boolean isEmpty() {
        return _tasks.isEmpty();
    }

    void clear() {
        _tasks.removeAllElements();
    }
}
