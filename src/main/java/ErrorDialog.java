/*
 * Builds the message dialog at its packed size over its owner; the caller still has to show it,
 * and its button then hides it and releases its window resources.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// non-modal dialog with a message and one button that closes it
public class ErrorDialog extends Dialog implements ActionListener {

	public ErrorDialog(Frame owner, String title, String message) {
		super(owner, title, false);
		add(new Label(message), BorderLayout.CENTER);
		Button close = new Button("OK");
		close.addActionListener(this);
		add(close, BorderLayout.SOUTH);
		// pack has to come first so that setLocationRelativeTo centres the final size.
		pack();
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}
}
