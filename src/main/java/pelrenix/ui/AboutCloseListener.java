/*
 * Hides the About dialog it was built with when that dialog's Ok button fires. The dialog is
 * hidden, not disposed.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutCloseListener implements ActionListener
    {

        public final void actionPerformed(ActionEvent actionevent)
        {
            dialog.setVisible(false);
        }

        
        private AboutDialog dialog;

		AboutCloseListener(AboutDialog aboutDialog)
        {
        	dialog = aboutDialog;
        }
    }
