/*
 * Selects all of the field's text whenever it gains focus, and leaves the selection alone when
 * focus is lost; the frame argument is unused.
 */
package pelrenix.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class SelectAllOnFocusListener implements FocusListener {
	private PropertyTextField textField;

	SelectAllOnFocusListener(PropertyTextField field, ExFrame frame) {
		textField = field;
	}

	public final void focusGained(FocusEvent event) {
		textField.setSelectionStart(0);
		textField.setSelectionEnd(textField.getText().length());
	}

	public final void focusLost(FocusEvent event) {}
}
