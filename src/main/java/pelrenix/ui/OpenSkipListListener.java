/*
 * Opens the current skip-list file through cmd.exe /C so Windows shows it in its associated
 * program. If the path does not exist, the user is told to pick one from the File menu.
 */
package pelrenix.ui;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

final class OpenSkipListListener implements ActionListener {
		
		OpenSkipListListener(ExFrame frame) {
			this.frame = frame;
			
		}
		private ExFrame frame;
			public final void actionPerformed(ActionEvent actionevent) {
				Image icon = frame.getIconImage();
				 System.out.println(icon.toString());
				
				// Reads the path at click time, so a file chosen later through the File menu is
				// used.
				File skipList = new File(frame.skipListPath);
				
				if (skipList.exists()) {
				 try {
					System.out.println("Openning file...");
					
					
					Runtime.getRuntime().exec(
							new String[] { "cmd.exe", "/C", skipList.getAbsolutePath() });
				} catch (IOException ex) {
					 Logger.getLogger(ExFrame.class.getName()).log(Level.SEVERE, null, ex);
				} 
				
			} else
				{ JOptionPane.showMessageDialog(null, "File is not selected! Use File-Select Skip List File.", "Error",
						JOptionPane.ERROR_MESSAGE);
				}
			}}
