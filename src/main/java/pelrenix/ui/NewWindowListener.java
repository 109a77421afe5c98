/*
 * On any action, opens an AboutDialog owned by a new JFrame; the constructor argument is ignored.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class NewWindowListener implements ActionListener {
	NewWindowListener(ExFrame frame) {}

	public final void actionPerformed(ActionEvent event) {
        new AboutDialog(new JFrame());
    }
}
