package moos.operations.utils.node.application;

import javax.swing.JFrame;

import moos.operations.utils.node.Console;
import moos.operations.utils.node.ConsoleSettings;

/**
 * A window holding the <a href=../ConsoleSettings.html>ConsoleSettings</a> of a Console.
 */
public class ConsoleSettingsApplicationWrapper extends JFrame
{
	/**
	 * Constructor
	 * @param console       Console whose settings are changed
	 * @param echo          Echo flag
	 * @param newLineRead   AddNewLineRead flag
	 * @param newLineWrite  AddNewLineWrite flag
	 */
	public ConsoleSettingsApplicationWrapper(Console console, boolean echo, boolean newLineRead, boolean newLineWrite)
	{
		super("Console Settings");
		setContentPane(new ConsoleSettings(console, echo, newLineRead, newLineWrite, false, this));
		pack();
		setVisible(true);
	}
}
