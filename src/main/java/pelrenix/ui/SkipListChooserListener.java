package pelrenix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class SkipListChooserListener
//a simple FileChooser for picking the skip list file

    implements ActionListener
{

    SkipListChooserListener(ExFrame frame)
    {
        this.frame = frame;
        
    }

    private ExFrame frame;
				
	/**
	 * Sets the skip-list path used by the GO button and by "Open Skip-List". When no file is
	 * returned or the dialog is cancelled, the previous path is kept.
	 */
	public final void actionPerformed(ActionEvent actionevent)
    {
		JFileChooser jfilechooser = new JFileChooser();
		jfilechooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
		jfilechooser.setDialogTitle("Choose file with words to skip");
        jfilechooser.setFileFilter(new ExtensionFileFilter("Text files", "txt"));
        int result = jfilechooser.showDialog(this.frame.getRootPane(), "OK");
		File selectedFile = jfilechooser.getSelectedFile();
		if (result == JFileChooser.APPROVE_OPTION && selectedFile != null) {
			frame.skipListPath = selectedFile.getAbsolutePath();
		}
    }
}
