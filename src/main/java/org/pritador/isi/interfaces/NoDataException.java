package org.pritador.isi.interfaces;

/**
 * Thrown when a device gives no data.
 */
public class NoDataException extends Exception
{
    public NoDataException()
    {
	super();
    }

    public NoDataException(String message)
    {
	super(message);
    }
}
