package org.pritador.isi.interfaces;

/**
 * Thrown when a node has no device of the given id.
 */
public class DeviceNotFound extends Exception
{
    public DeviceNotFound(String message)
    {
	super(message);
    }
}
