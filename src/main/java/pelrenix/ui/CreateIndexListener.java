/*
 * Runs one indexing job when GO is pressed. It sets IndexBuilder's static offset and output path
 * from the frame's fields, then builds a skip list: a fixed set of words when the checkbox is
 * cleared, otherwise the space-separated words of the skip-list file. Only the file branch shows
 * the PROCESSING and FINISHED label states.
 */
package pelrenix.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import pelrenix.index.IndexBuilder;

final class CreateIndexListener implements ActionListener {

	CreateIndexListener(ExFrame exFrame) {
		this.frame = exFrame;
	}

	private ExFrame frame;

	public final void actionPerformed(ActionEvent actionevent) {
		
		try {
			String pdfPath = frame.fileFields[0].getText();
			String line = null;

			try {
				 
				// On invalid text the error is shown, but indexing still proceeds with whatever
				// offset was set before, initially 0.
				IndexBuilder.setPageOffset(Integer.parseInt(frame.offsetField.getText()));
			} catch (NumberFormatException e) {
				 JOptionPane.showMessageDialog(null, "Wrong offset!", "Error", JOptionPane.ERROR_MESSAGE);

			}
			// "book.pdf" gives "book.txt". This assumes a four-character extension such as ".pdf".
			IndexBuilder.setOutputPath(frame.fileFields[0].getText().substring(0,frame.fileFields[0].getText().length()-4) + ".txt");
			if( !frame.useSkipListBox.isSelected())
			{   System.out.println("No words to skip.");
		
				// Kept lowercase because buildIndex compares lowercased words against this list.
				String wordsToSkip = "a an and i in on the so at be";
				String wordsArray[] = wordsToSkip.split(" ");
				frame.indexBuilder.buildIndex(pdfPath, Arrays.asList(wordsArray));

				return;
					
			}
			else
			{	File f = new File(frame.skipListPath);
				if(f.exists()) {
				
					
					JOptionPane.showMessageDialog(null, "You can create index only for 10 pages");
					
	                BufferedReader br = null;
					try {
						br = new BufferedReader(new FileReader(frame.skipListPath));
					} catch (FileNotFoundException ex) {
						  Logger.getLogger(ExFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
	                String txt = "";
	                    while ((line = br.readLine()) != null) {
	                        // Lines are joined with single spaces. Repeated spaces inside a line
	                        // yield empty entries, which never match a word.
	                        txt += line.trim() + " ";
	                    }
	                    br.close();
	                    String arr[] = txt.split(" ");
	                    System.out.println(Arrays.toString(arr));

                    //check using custom wordlist:
					ExFrame.processingLabel.setText("PROCESSING");
					ExFrame.processingLabel.setForeground(Color.red);
				    ExFrame.processingLabel.setVisible(true);
				    // The listener runs on the event thread, which is blocked during buildIndex,
				    // so the label is painted now or it would not appear until the run ends.
				    frame.update(frame.getGraphics());
				    frame.doLayout();


					
					
				frame.indexBuilder.buildIndex(pdfPath, Arrays.asList(arr));

				ExFrame.processingLabel.setForeground(Color.green);
	            ExFrame.processingLabel.setText("FINISHED");
	             
	            // On Windows this desktop property yields a Runnable that plays the exclamation
	            // sound. Elsewhere it is null and nothing plays.
	            Runnable r = (Runnable) Toolkit.getDefaultToolkit().getDesktopProperty("win.sound.exclamation");
	            if (r != null) {
	                r.run();
	            }
	            return;
				
				
				
			} else {
				JOptionPane.showMessageDialog(frame, "Skipped words file not exists.");
		    	
			}
			
			}
		} catch (IOException ex) {
			  Logger.getLogger(ExFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		
	}

	
	}
