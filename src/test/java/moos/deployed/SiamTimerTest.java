/*
 * Tests a timer and its task queue. The queue hands out tasks by nextExecutionTime, a cancelled
 * task never runs while others keep going, and a fixed-delay period is counted from each run's
 * real start. Task records the wall-clock start of every run and sleeps only during its first run,
 * so a late run can be measured.
 */
package moos.deployed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class SiamTimerTest
{
    static class Task extends SiamTimerTask
    {
	Vector _starts = new Vector();
	long _firstRunMsec;

	Task(long nextExecutionTime, long firstRunMsec)
	{
	    this.nextExecutionTime = nextExecutionTime;
	    _firstRunMsec = firstRunMsec;
	}

	public void run()
	{
	    _starts.addElement(new Long(System.currentTimeMillis()));
	    try {
		// Only the first run sleeps, for _firstRunMsec, so the spacing of later runs shows the
		// period alone.
		if (_starts.size() == 1)
		    Thread.sleep(_firstRunMsec);
	    }
	    catch (InterruptedException e) {
	    }
	}

	long start(int i)
	{
	    return ((Long) _starts.get(i)).longValue();
	}
    }

    @Test
    public void queueKeepsTasksInExecutionOrder()
    {
	TaskQueue queue = new TaskQueue();
	Task a = new Task(30, 0), b = new Task(10, 0), c = new Task(20, 0);
	queue.add(a);
	queue.add(b);
	queue.add(c);
	assertSame(b, queue.getMin());
	// Moving b from 10 to 40 gives the order c (20), a (30), b (40), which the two removals then
	// walk through.
	queue.rescheduleMin(40);
	assertSame(c, queue.getMin());
	queue.removeMin();
	assertSame(a, queue.getMin());
	queue.removeMin();
	assertSame(b, queue.getMin());
    }

    @Test
    public void cancelledTasksNeverRun() throws Exception
    {
	SiamTimer timer = new SiamTimer(true);
	Task cancelled = new Task(0, 0), kept = new Task(0, 0);
	// The cancelled task is set to start after 50 ms and is cancelled before then; the kept task
	// runs every 10 ms, so 150 ms gives it room for at least five runs.
	timer.schedule(cancelled, 50, 10);
	timer.schedule(kept, 0, 10);
	assertTrue(cancelled.cancel());
	Thread.sleep(150);
	assertEquals(0, cancelled._starts.size());
	assertTrue(kept._starts.size() >= 5);
	timer.cancel();
	int n = kept._starts.size();
	Thread.sleep(50);
	assertEquals(n, kept._starts.size());
    }

    @Test
    public void fixedDelayCountsFromEachActualStart() throws Exception
    {
	SiamTimer timer = new SiamTimer(true);
	Task late = new Task(0, 100);
	timer.schedule(late, 0, 30);
	Thread.sleep(250);
	timer.cancel();
	assertTrue(late.start(1) - late.start(0) >= 100);
	// a late run pushes the next one: no catching up at a fixed rate
	assertTrue(late.start(2) - late.start(1) >= 25);
    }
}
