/*
 * Disposes the main frame and then ends the JVM with status 0.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitButtonListener implements ActionListener {
	ExitButtonListener(ExFrame frame) {
		this.frame = frame;
	}

	private ExFrame frame;

	public final void actionPerformed(ActionEvent actionevent) {

		frame.dispose();
		System.exit(0);

	}

}
