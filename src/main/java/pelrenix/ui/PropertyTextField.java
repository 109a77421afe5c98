/*
 * Black-bordered text field that selects all its text on focus and shows the new value of each
 * property change it receives.
 */
package pelrenix.ui;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

final class PropertyTextField extends JTextField implements PropertyChangeListener {
	public PropertyTextField(ExFrame frame) {
		this.setBorder(BorderFactory.createLineBorder(Color.black));
		this.addFocusListener(new SelectAllOnFocusListener(this, frame));
	}

	public final void propertyChange(PropertyChangeEvent event) {
		// The new value is cast to String, so any other type throws ClassCastException.
		this.setText((String) event.getNewValue());
		this.updateUI();
	}
}
