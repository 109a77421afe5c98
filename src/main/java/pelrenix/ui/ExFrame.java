/*
 * Builds the main window and holds the state its listeners read. The constructor places every
 * control at fixed pixel positions and wires each menu item and button to a listener class that
 * receives this frame. Those listeners read the package-private fields directly.
 * CreateIndexListener uses the path, offset, checkbox, skip-list path, shared IndexBuilder and
 * static processing label. The frame also takes a PDF dropped onto the path field.
 */
package pelrenix.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pelrenix.index.IndexBuilder;

public class ExFrame extends JFrame implements DropTargetListener {

	
	/**
	 * Element 0 holds the PDF path read by CreateIndexListener and OpenIndexListener and filled by
	 * Browse or drag and drop.
	 */
	JTextField fileFields[] = {
		new JTextField(), new JTextField()
	};
	
	private JTextArea textAreas[] = new JTextArea[2];
	
	private PropertyTextField skipWordsField;

	/**
	 * One builder serves every GO press; its offset and output path live in static fields set just
	 * before each run.
	 */
	final IndexBuilder indexBuilder = new IndexBuilder();
	/**
	 * Set in the constructor to skip-list.txt in the working directory; SkipListChooserListener
	 * replaces it.
	 */
	String skipListPath = "";
	 
	final JCheckBox useSkipListBox = new JCheckBox("Use Skip Word List");

	/**
	 * Static so listeners reach it through the class. The static block creates it before any frame
	 * exists.
	 */
	static JLabel processingLabel;
	private JButton goButton = new JButton("<html><center>GO<br>Create Index</center></html>");
	final JTextField offsetField = new JTextField("0");
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	static {
		Logger.getLogger(ExFrame.class.getName());
		processingLabel = new JLabel("PROCESSING");
	}
    
	public ExFrame() {
		
		super("Sample Concordance and Index Creator");
		// The icon is loaded from the working directory.
		setIconImage(new ImageIcon(System.getProperty("user.dir") + "\\icon.png").getImage());
		this.doLayout();
		setLocation(30,50);
		setSize(500,250);
		setVisible(true);
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Centering on the screen replaces the location set above.
		setLocationRelativeTo(null);
		final Container contentPane = this.getContentPane();
		// With no layout manager every child needs explicit bounds, which placeComponent sets
		// before adding.
		contentPane.setLayout(null);
		final ExFrame outer = this;
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenuItem selectMenu = new JMenuItem("Select Skip List File");
		JMenuItem openFileMenu = new JMenuItem("Open Last Index File");
		JMenuItem exitMenu = new JMenuItem("Exit");
		selectMenu.addActionListener(new SkipListChooserListener(outer));
		openFileMenu.addActionListener(new OpenIndexListener(outer));
		exitMenu .addActionListener(new ExitListener(outer));
		fileMenu.add(selectMenu);
		fileMenu.add(openFileMenu);
		fileMenu.add(exitMenu);
		menuBar.add(fileMenu);

		JMenu helpMenu = new JMenu("Help");
		JMenuItem aboutMenu = new JMenuItem("About");
		aboutMenu.addActionListener(new NewWindowListener(outer));
		helpMenu.add(aboutMenu);
		menuBar.add(helpMenu);

        this.setJMenuBar(menuBar);
		
		this.textAreas[0] = new JTextArea();
		this.textAreas[1] = new JTextArea();

		this.skipWordsField = new PropertyTextField(outer); 
		changeSupport.addPropertyChangeListener("textField", skipWordsField);	
		// firePropertyChange notifies the listener only when the old and new values differ.
		changeSupport.firePropertyChange("textField", skipWordsField.getText(),  "A, An, And, I, In, On, a, an, and, i, in, on");
		
		this.skipWordsField.setSelectedTextColor(Color.BLUE);
		skipWordsField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		// The target is bound to the PDF path field, and this frame's drop() receives files
		// dropped there.
		final DropTarget dt = new DropTarget(outer, outer);
		fileFields[0].setDropTarget(dt);
		
		this.goButton.addActionListener(new CreateIndexListener(outer));
				
		JButton skip = new JButton("Open Skip-List");
		skip.addActionListener(new OpenSkipListListener(outer));
		JButton exit = new JButton("Exit");
		exit.addActionListener(new ExitButtonListener(outer));
		placeComponent(contentPane, new JLabel("Select PDF:"), 10, 5, 300, 30);
		placeComponent(contentPane, new JLabel("Select Offset:"), 10, 50, 300, 30);
		final JTextField browseField = fileFields[0];
        JPanel p = new JPanel( new GridBagLayout());
        p.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx=1;
        c.gridx=0;
        c.gridy=0;
        p.add(browseField, c);
        JButton browseButton = new JButton("Browse");
        // The field takes most of the row's width and the Browse button the rest.
        c.weightx=0.05;
        c.gridx=1;
        
        p.add(browseButton, c);
        browseButton.addActionListener(new BrowseListener(outer, true, "pdf",browseField));
		placeComponent(contentPane, p, 80, 5, 400, 30);
		 
		
		placeComponent(contentPane,exit, 420, 160, 60, 30);
		placeComponent(contentPane, this.goButton , 190, 100, 120, 60);
		placeComponent(contentPane, skip, 120, 50, 120, 30);
		placeComponent(contentPane, this.useSkipListBox, 280, 50, 150, 30);
	    processingLabel.setFont(new Font("Arial", Font.BOLD, 24));
		placeComponent(contentPane,processingLabel, 12, 130, 180,100);
		
		placeComponent(contentPane, this.offsetField, 90, 55, 20, 20);
	    // Checked by default, so GO reads the skip-list file unless the user clears the box.
	    useSkipListBox.setSelected(true);
	    skipListPath = System.getProperty("user.dir")+File.separator+"skip-list.txt";
	    processingLabel.setVisible(false);
	    
		
	}
	
	
	private static void placeComponent(Container panel, Component c, int x,
			int y, int width, int height) {
		c.setBounds(x, y, width, height);
		panel.add(c);
	}

	//implement DragAndDrop capabilities (dnd interface):
	public void dragEnter(DropTargetDragEvent dtde) {}

	public void dragOver(DropTargetDragEvent dtde) {}


	public void dragExit(DropTargetEvent dte){}

	public void dropActionChanged(DropTargetDragEvent dtde){}

	/**
	 * Only the first dropped file is used, and only if its name ends in "pdf" or "PDF".
	 * "Notes.Pdf" is ignored.
	 */
	public void drop(DropTargetDropEvent dtde){
		try {
            Transferable tr = dtde.getTransferable();
            /* check if the flavor is supported, e.g. check if we got the file list flavor */
            if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                /* copy the file list */
                List l = (List) (tr.getTransferData(DataFlavor.javaFileListFlavor));
                String filename = ((File) (l.get(0))).getName();
                /* check for the filename extension */
                if (!filename.endsWith("pdf") && ! filename.endsWith("PDF")) {
                    return;
                }


                dtde.getDropTargetContext().dropComplete(true);
                fileFields[0].setText(((File) (l.get(0))).getPath());
                dtde.dropComplete(true);

            } else {
                /* reject the drop*/
                dtde.rejectDrop();
            }
        } catch (IOException ex) {
            /* reject the drop */
            dtde.rejectDrop();
        } catch (UnsupportedFlavorException ufe) {
            /* reject the drop */
            dtde.rejectDrop();
        }
	}

	/**
	 * Builds the frame through FrameLauncher on the Swing event dispatch thread.
	 */
	public static void main(String[] args){

		SwingUtilities.invokeLater(new FrameLauncher());
	}


}
