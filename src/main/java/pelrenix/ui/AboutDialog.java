/*
 * Shows a fixed-size modal About window with title text, a clickable link label and an Ok button
 * that hides it.
 */
package pelrenix.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {

	 public AboutDialog(JFrame parent) {
		  super(parent, "About Dialog", true);
		  
		  Box b = Box.createVerticalBox();
          
		  Box b1 = Box.createHorizontalBox();
		  // The 350-pixel strut makes this row as wide as the dialog.
		  b1.add(Box.createHorizontalStrut(350));
		  b.add(Box.createGlue());
		  JLabel link = new JLabel("www.SampleSoftware.example");
		  link.setForeground(Color.BLUE);
	       link.addMouseListener(new LinkLabelListener(this, link));
		  // Box uses BoxLayout, which ignores BorderLayout constraints, so the components line up
		  // in insertion order.
		  b1.add(new JLabel("by Sample Software Co "), BorderLayout.EAST);
		  b1.add(link, BorderLayout.EAST);
		  b.add(new JLabel("Sample Concordance and Index Creator"), BorderLayout.CENTER);
		  b.add(b1);
		  b.add(new JLabel("This is a shareware program"));
		  b.add(new JLabel("which will only process the first 10 pages of your document."));
		  b.add(new JLabel("(C)2010 Sample Software Co, All Rights Reserved."));
		  b.add(Box.createGlue());
		  getContentPane().add(b, BorderLayout.EAST);
		  
		  JPanel p2 = new JPanel();
		  JButton ok = new JButton("Ok");
		  p2.add(ok);
		  getContentPane().add(p2, BorderLayout.SOUTH);
		  ok.addActionListener(new AboutCloseListener(this));
		  setSize(350,200);
		  setLocationRelativeTo(null);
		  setResizable(false);
		  // Because the dialog is modal, this call blocks the constructor's caller until
		  // AboutCloseListener hides it.
		  setVisible(true);
		 }


}
