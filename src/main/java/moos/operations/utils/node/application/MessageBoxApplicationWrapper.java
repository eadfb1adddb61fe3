package moos.operations.utils.node.application;

import javax.swing.JFrame;

import moos.operations.utils.node.MessageBox;

/**
 * A window holding a <a href=../MessageBox.html>MessageBox</a>.
 */
public class MessageBoxApplicationWrapper extends JFrame
{
	/**
	 * Constructor
	 * @param message       The message
	 */
	public MessageBoxApplicationWrapper(String message)
	{
		super("Message");
		setContentPane(new MessageBox(message, false, this));
		setSize(400, 150);
		setVisible(true);
	}
}
