package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitButtonListener implements ActionListener {
	ExitButtonListener(ExFrame listener) {
		this.frame = listener;
	}

	private ExFrame frame;

	/**
	 * Disposes the window, then ends the JVM, the same as closing the frame.
	 */
	public final void actionPerformed(ActionEvent actionevent) {

		frame.dispose();
		System.exit(0);

	}

}
