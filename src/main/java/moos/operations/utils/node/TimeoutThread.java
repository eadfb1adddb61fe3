/*
 * Counts down a timeout in one-second steps, reports the time left to a TimeoutInterface and calls
 * its quit after the time runs out. Other threads call reset to restart the count and
 * setRun(false) to end it.
 */
package moos.operations.utils.node;

public class TimeoutThread implements Runnable
{
    long _timeout;

    volatile long _startTime = System.currentTimeMillis();

    volatile boolean _run;

    TimeoutInterface _app;

    public TimeoutThread(TimeoutInterface application, long timeout)
    {
        _timeout = timeout;

        _run = true;

        _app = application;
    }

    public void run()
    {
        long diff = 0;

        while(_run)
        {
            try
            {
                Thread.sleep(1000);

                diff = System.currentTimeMillis() - _startTime;

                _app.update(_timeout - diff);
            }
            catch(Exception e)
            {
                System.out.println("exception while sleeping");
            }

            //if the timeout has expired quit

            if(diff > _timeout)
            {
                // Quit repeats every second until the loop is stopped or reset; for example, a
                // 5000 ms timeout first quits at about 6000 ms.
                _app.quit();
            }
        }
    }

    public void reset()
    {
        _startTime = System.currentTimeMillis();
    }

    public void setRun(boolean value)
    {
        _run = value;
    }
}
