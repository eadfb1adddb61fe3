package moos.operations.utils.node;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows a message to the operator. OK closes the window, or in an applet returns to the node's
 * menu page.
 */
public class MessageBox extends JPanel implements ActionListener
{
	private boolean _isApplet;

	/**
	 * The applet or frame holding this panel
	 */
	private Object _topContainer;

	/**
	 * Constructor
	 * @param message      The message
	 * @param isApplet     If the GUIApplet called this
	 * @param topContainer top level container
	 */
	public MessageBox(String message, boolean isApplet, Object topContainer)
	{
		_isApplet = isApplet;
		_topContainer = topContainer;

		setLayout(new BorderLayout());
		JLabel label = new JLabel(message, SwingConstants.CENTER);
		label.setFont(new Font("SanSerif",Font.BOLD, 16));
		add(label, BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(this);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(ok);
		add(buttonPanel, BorderLayout.SOUTH);
		setVisible(true);
	}

	/**
	 * Callback from the OK button
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		if(_isApplet == false)
		{
			((JFrame)_topContainer).dispose();
			return;
		}
		try
		{
			JApplet applet = (JApplet)_topContainer;
			applet.getAppletContext().showDocument(new URL("http://" + applet.getCodeBase().getHost() + "/GUI/NodeMenu.html"),"_self");
		}
		catch(Exception e)
		{
			System.out.println("Caught Exception " + e );
		}
	}
}
