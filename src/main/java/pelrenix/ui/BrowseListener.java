/*
 * Opens a file chooser in the working directory and writes the canonical path of the chosen item
 * into the target text field. The chooser is limited either to files matching one extension or to
 * directories only.
 */
package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

final class BrowseListener implements ActionListener {

	BrowseListener(ExFrame frame, boolean filesOnly, String extension, JTextField targetField) {
		this.filesOnly = filesOnly;
		this.extension = extension;
		this.targetField = targetField;
	}

	
	private boolean filesOnly;
	private String extension;
	private JTextField targetField;
	public final void actionPerformed(ActionEvent actionevent) {

		JFileChooser jfilechooser = new JFileChooser();
		jfilechooser.setCurrentDirectory(new File(System
				.getProperty("user.dir")));
		jfilechooser.setDialogTitle("Select file");
		// With filesOnly false the extension is unused and only folders can be picked.
		if (filesOnly) {
			jfilechooser.setFileFilter(new ExtensionFileFilter(extension,
					new String[] { extension }));
			jfilechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		} else {
			jfilechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		int n = jfilechooser.showOpenDialog(null);
		// On cancel or error the field is left unchanged.
		if (n != JFileChooser.APPROVE_OPTION) {
			return;
		} else {

			try {
				// If the canonical path cannot be resolved, the trace is printed and the field
				// keeps its old text.
				this.targetField.setText(jfilechooser.getSelectedFile()
						.getCanonicalPath());
			} catch (IOException ioexception) {

				ioexception.printStackTrace();
			}
		}
	}

}
