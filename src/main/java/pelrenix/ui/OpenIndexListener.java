/*
 * Opens the index file for the PDF named in the path field by passing it to cmd.exe /C, so Windows
 * opens it with its associated program. If no such file exists, an error dialog is shown.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

final class OpenIndexListener
    implements ActionListener
{

    OpenIndexListener(ExFrame frame)
    {
        this.frame = frame;

    }

    private ExFrame frame;

    public final void actionPerformed(ActionEvent actionevent)
    {
    	String pdfPath = frame.fileFields[0].getText();

		// a path too short to hold an extension cannot have an index file
		String indexPath = pdfPath.length() < 4 ? "" : pdfPath.substring(0, pdfPath.length() - 4) + ".txt";

		File indexFile = new File(indexPath);

		if (indexFile.exists()) {
			try {
				System.out.println("Openning file...");

				Runtime.getRuntime().exec(
						new String[] { "cmd.exe", "/C", indexFile.getAbsolutePath() });
			} catch (IOException ioexception) {

				Logger.getLogger(ExFrame.class.getName()).log(Level.SEVERE, null, ioexception);
			}
		} else {
			JOptionPane.showMessageDialog(null, "You need to create an index file first.", "Error",
					JOptionPane.ERROR_MESSAGE);
		}
    }
}
