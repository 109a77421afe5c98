/*
 * Makes the About dialog's link label act like a hyperlink. The cursor becomes a hand on enter and
 * returns to default on exit. A click runs the Windows command interpreter's start command on the
 * site address.
 */
package pelrenix.ui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;

final class LinkLabelListener implements MouseListener {
    private JLabel label;


	LinkLabelListener(AboutDialog ad, JLabel jLabel) {
		this.label = jLabel;
	}

	public final void mouseClicked(MouseEvent mouseevent)
        {
            try {
				System.out.println("Navigating file...");
				// Where cmd.exe is not available, exec throws IOException, which is logged below.
				Runtime.getRuntime().exec("cmd.exe /C start www.samplesoftware.example");
			} catch (IOException ex) {
				 Logger.getLogger(AboutDialog.class.getName()).log(Level.SEVERE, null, ex);
			}
        }

        public final void mousePressed(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
	       label.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
	    label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
