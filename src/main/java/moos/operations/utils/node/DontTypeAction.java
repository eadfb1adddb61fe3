package moos.operations.utils.node;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that does nothing. The <a href=Console.html>Console</a> binds a typed key to it
 * while echo is off, so the key does not appear in the text area.
 */
public class DontTypeAction extends AbstractAction
{
	/**
	 * The one instance the Console binds keys to
	 */
	public static final DontTypeAction ACTION_DontTypeAnything = new DontTypeAction();

	/**
	 * Does nothing
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{	}
}
