/*
 * Callbacks from TimeoutThread: the time left each second, then quit.
 */
package moos.operations.utils.node;

public interface TimeoutInterface
{
    public void update(long timeLeft);

    public void quit();
}
