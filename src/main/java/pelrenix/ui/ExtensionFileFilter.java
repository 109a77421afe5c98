/*
 * File chooser filter that accepts directories and any file whose path ends with a dot plus one of
 * the stored extensions, compared without regard to case.
 */
package pelrenix.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {
	private String description;
	private String[] extensions;
	public ExtensionFileFilter(String parDescription, String parExtension) {
		this(parDescription, new String[] { parExtension });
	}
	public ExtensionFileFilter(String parDescription, String[] parExtensions) {
		if (parDescription == null) {
			// Set description to first extension in array.
			this.description = parExtensions[0];
		} else {
			this.description = parDescription;
		}
		// Make copy to avoid changing caller's array.
		this.extensions = parExtensions.clone();
		// Lowercasing once here means accept only has to lowercase the path.
		lowerCaseAll(this.extensions);
	}
	private static void lowerCaseAll(String[] parArray) {
		int count = parArray.length;
		for (int i = 0; i < count; i++) {
			parArray[i] = parArray[i].toLowerCase();
		}
	}
	@Override
	public final String getDescription() {
		return description;
	}
	@Override
	public final boolean accept(File parFile) {
		// Always show directories.
		if (parFile.isDirectory()) {
			return true;
		}
		// See if file matches one of our extensions.
		String path = parFile.getAbsolutePath().toLowerCase();
		int count = extensions.length;
		for (int i = 0; i < count; i++) {
			String extension = extensions[i];
			// For extension txt, /a/notes.txt is accepted because the character before txt is '.',
			// but /a/mytxt is rejected because that character is 'y'.
			if ((path.endsWith(extension)) && (path.charAt(path.length()
					- extension.length() - 1) == '.')) {
				return true;
			}
		}
		return false;
	}
}
