/*
 * Disposes the frame given at construction, then ends the JVM with status 0, on any action event.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
    private ExFrame frame;

    ExitListener(ExFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent event) {
    	frame.dispose();
        System.exit(0);
    }
}
