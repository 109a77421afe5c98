/*
 * Tests the skip-list, index and dialog behaviour by driving the window that ExFrame.main opens
 * through its real buttons, menus and fields. One window is launched before all tests and shared
 * in a static field, so each test sets every field it relies on instead of trusting what an
 * earlier test left. Clicks go through run, which performs the action on the event thread and
 * hands each modal dialog it opens to a handler that records the message and closes it. Go tests
 * build small PDFs with writePdf and read the index written beside each PDF with the .txt
 * extension.
 */
package pelrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window that ExFrame.main opens, one test a job. Needs a display (Xvfb).
 */
public class ExFrameTest {
	/**
	 * Shared by every test except startOpensTheMainWindow, which launches and disposes its own
	 * window.
	 */
	private static ExFrame frame;

	/**
	 * Gives each test a fresh folder, deleted after the test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		frame = launch();
	}

	/** Starts the program as its command does, and returns the window it opens. */
	private static ExFrame launch() throws Exception {
		// Frames from earlier launches are excluded, because main runs once in start and again in
		// startOpensTheMainWindow.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		ExFrame.main(new String[0]);
		// An empty task passed to invokeAndWait returns only after tasks queued earlier on the
		// event thread have run, so a window that main queued is built before the search.
		SwingUtilities.invokeAndWait(() -> {});
		for (Frame f : Frame.getFrames()) {
			if (f instanceof ExFrame && !before.contains(f)) {
				return (ExFrame) f;
			}
		}
		// With no new ExFrame the caller gets null and fails on its first use.
		return null;
	}

	@Test
	public void startOpensTheMainWindow() throws Exception {
		// A separate window, so disposing it at the end leaves the shared one usable.
		ExFrame frame = launch();
		assertEquals("Sample Concordance and Index Creator", frame.getTitle());
		assertTrue(frame.isShowing());
		assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Help", frame.getJMenuBar().getMenu(1).getText());
		// find compares button text exactly, so the GO label must match its HTML markup character
		// for character.
		for (String text : new String[] { "Browse", "Open Skip-List", "Exit", "<html><center>GO<br>Create Index</center></html>" }) {
			assertTrue(text, find(frame.getContentPane(), AbstractButton.class, text) != null);
		}
		assertTrue(frame.fileFields[0].isShowing());
		assertEquals("0", frame.offsetField.getText());
		assertTrue(frame.useSkipListBox.isSelected());
		assertTrue(new File(frame.skipListPath).exists());
		frame.dispose();
	}

	@Test
	public void browsePutsTheChosenPdfInTheField() throws Exception {
		File pdf = dir.newFile("a.pdf");
		AbstractButton browse = find(frame.getContentPane(), AbstractButton.class, "Browse");
		frame.fileFields[0].setText("before");
		// Cancelling must leave the field's earlier text in place.
		run(browse::doClick, d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			assertTrue(chooser.getFileFilter().accept(pdf));
			chooser.cancelSelection();
		});
		assertEquals("before", frame.fileFields[0].getText());
		run(browse::doClick, d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			// The dot segment shows that the field gets the canonical path, not the raw selection.
			chooser.setSelectedFile(new File(dir.getRoot(), "./a.pdf"));
			chooser.approveSelection();
		});
		assertEquals(pdf.getCanonicalPath(), frame.fileFields[0].getText());
	}

	@Test
	public void dropTakesPdfFilesOnly() throws Exception {
		frame.fileFields[0].setText("");
		// Neither file exists; acceptance depends only on the extension, and the upper-case .PDF
		// passes.
		drop(new File("/books/notes.txt"));
		assertEquals("", frame.fileFields[0].getText());
		drop(new File("/books/Book.PDF"));
		assertEquals(new File("/books/Book.PDF").getPath(), frame.fileFields[0].getText());
	}

	@Test
	public void selectSkipListSetsThePathGoUses() throws Exception {
		File list = dir.newFile("words.txt");
		run(menuItem(0, "Select Skip List File")::doClick, d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			assertTrue(chooser.getFileFilter().accept(list));
			chooser.setSelectedFile(list);
			chooser.approveSelection();
		});
		assertEquals(list.getAbsolutePath(), frame.skipListPath);
		run(menuItem(0, "Select Skip List File")::doClick, d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			// A selection made before cancelling must not replace the approved path.
			chooser.setSelectedFile(new File(dir.getRoot(), "other.txt"));
			chooser.cancelSelection();
		});
		assertEquals(list.getAbsolutePath(), frame.skipListPath);
	}

	@Test
	public void goWritesTheIndexWithTheSkipList() throws Exception {
		File list = dir.newFile("skip.txt");
		Files.write(list.toPath(), "the\n".getBytes());
		// Worked case: offset 1 numbers the first page 0. "The" is dropped by the skip list
		// despite its capital, and quotes and commas are stripped. Apple falls on 0, 1 and 2,
		// giving "0-2", and banana on 0 and 3, giving "0,3". The 11th page, "zebra apple", lies
		// past the 10-page limit, so zebra never appears. The one-letter "a" is also missing from
		// the expected output.
		frame.skipListPath = list.getPath();
		String[] pages = { "The Apple a banana", "apple Cherry date", "\"apple\" date,", "banana",
				"elder", "elder", "elder", "elder", "elder", "elder", "zebra apple" };
		File pdf = writePdf(pages);
		frame.fileFields[0].setText(pdf.getPath());
		frame.offsetField.setText("1");
		frame.useSkipListBox.setSelected(true);
		assertEquals(Collections.singletonList("You can create index only for 10 pages"), clickGo());
		assertEquals("apple:\t0-2\nbanana:\t0,3\ncherry:\t1\ndate:\t1-2\nelder:\t4-9\n", read(index(pdf)));
		assertEquals("FINISHED", ExFrame.processingLabel.getText());
	}

	@Test
	public void goWithoutSkipListUsesTheFieldsOffset() throws Exception {
		// Offset 2 makes the third page number 1, so "cat" on pages 3 and 4 becomes "1-2". Even
		// with the box cleared, "The" has no entry in the expected output.
		File pdf = writePdf("", "", "The cat", "cat dog");
		frame.fileFields[0].setText(pdf.getPath());
		frame.offsetField.setText("2");
		frame.useSkipListBox.setSelected(false);
		clickGo();
		assertEquals("cat:\t1-2\ndog:\t2\n", read(index(pdf)));
	}

	@Test
	public void goReportsAMissingSkipListAndABadOffset() throws Exception {
		File pdf = writePdf("words here");
		frame.fileFields[0].setText(pdf.getPath());
		frame.useSkipListBox.setSelected(true);
		frame.skipListPath = new File(dir.getRoot(), "missing.txt").getPath();
		frame.offsetField.setText("0");
		// A missing skip list stops Go before any index is written.
		assertEquals(Collections.singletonList("Skipped words file not exists."), clickGo());
		assertFalse(index(pdf).exists());

		frame.offsetField.setText("x");
		// Only the first dialog is checked for the unparsable offset.
		assertEquals("Wrong offset!", clickGo().get(0));
	}

	@Test
	public void openIndexAndSkipListNeedTheirFiles() throws Exception {
		// The space in the folder name checks that the path reaches the viewer as a single
		// argument; the PDF itself is never created.
		File pdf = new File(dir.newFolder("my books"), "b.pdf");
		frame.fileFields[0].setText(pdf.getPath());
		frame.skipListPath = new File(dir.getRoot(), "missing.txt").getPath();
		AbstractButton openSkipList = find(frame.getContentPane(), AbstractButton.class, "Open Skip-List");
		assertEquals(Collections.singletonList("You need to create an index file first."),
				run(menuItem(0, "Open Last Index File")::doClick, ExFrameTest::answer));
		assertEquals(Collections.singletonList("File is not selected! Use File-Select Skip List File."),
				run(openSkipList::doClick, ExFrameTest::answer));

		// Pointing the skip list at the index lets one opened() check serve both buttons.
		frame.skipListPath = index(pdf).getPath();
		Files.write(index(pdf).toPath(), "word:\t1\n".getBytes());
		// An empty list means no dialog appeared.
		assertEquals(Collections.emptyList(), run(menuItem(0, "Open Last Index File")::doClick, ExFrameTest::answer));
		assertTrue(opened(index(pdf)));
		assertEquals(Collections.emptyList(), run(openSkipList::doClick, ExFrameTest::answer));
		// The earlier viewer was destroyed, so a match here comes from the second click.
		assertTrue(opened(index(pdf)));
	}

	/** Waits for a process that got the file's path as one argument, as cmd.exe is to, and ends it. */
	private static boolean opened(File file) throws Exception {
		// Up to 50 checks 100 ms apart, about five seconds; the sleep runs only after a failed
		// check.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			// Searches the test JVM's descendant processes; where arguments are unavailable, the
			// empty array never matches.
			Optional<ProcessHandle> viewer = ProcessHandle.current().descendants()
					.filter(p -> Arrays.asList(p.info().arguments().orElse(new String[0])).contains(file.getAbsolutePath())).findAny();
			if (viewer.isPresent()) {
				// Ends the viewer so it does not outlive the test.
				viewer.get().destroy();
				return true;
			}
		}
		return false;
	}

	@Test
	public void aboutIsModalAndOkClosesIt() throws Exception {
		// An array lets the lambda pass the dialog out to the assertions.
		JDialog[] about = new JDialog[1];
		run(menuItem(1, "About")::doClick, d -> {
			about[0] = d;
			assertTrue(d.isModal());
			JLabel link = find(d, JLabel.class, "www.SampleSoftware.example");
			// No real pointer exists, so the first mouse listener is called directly with a
			// synthetic entry event.
			link.getMouseListeners()[0].mouseEntered(new MouseEvent(link, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());
			// Clicking Ok closes the modal dialog, which lets the About action return and run
			// finish.
			find(d, JButton.class, "Ok").doClick();
		});
		assertTrue(about[0] instanceof AboutDialog);
		assertFalse(about[0].isVisible());
	}

	@Test
	public void extensionFilterNeedsTheDottedExtensionInAnyCase() throws Exception {
		// Both the dotted extension and its letter case are tested; directories pass so a chooser
		// can still navigate.
		ExtensionFileFilter filter = new ExtensionFileFilter(null, "PDF");
		assertEquals("PDF", filter.getDescription());
		assertTrue(filter.accept(new File("/x/book.pdf")));
		assertTrue(filter.accept(new File("/x/BOOK.Pdf")));
		assertFalse(filter.accept(new File("/x/bookpdf")));
		assertFalse(filter.accept(new File("/x/book.txt")));
		assertTrue(filter.accept(dir.newFolder("folder")));
	}

	private List<String> clickGo() throws Exception {
		return run(find(frame.getContentPane(), AbstractButton.class, "<html><center>GO<br>Create Index</center></html>")::doClick,
				ExFrameTest::answer);
	}

	private static AbstractButton menuItem(int menu, String text) {
		JMenu m = frame.getJMenuBar().getMenu(menu);
		// Menu items sit in the popup menu, not among the JMenu's own components.
		return find(m.getPopupMenu(), AbstractButton.class, text);
	}

	private void drop(File file) {
		// Offers only the Java file-list flavour, holding the one file.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
			public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
			public Object getTransferData(DataFlavor flavor) { return Collections.singletonList(file); }
		};
		// The event is subclassed because it has no real transfer behind it; frame.drop is then
		// called directly with the field's drop context.
		frame.drop(new DropTargetDropEvent(frame.fileFields[0].getDropTarget().getDropTargetContext(), new Point(),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() { return files; }
		});
	}

	/** Records a message dialog's text and presses its button. */
	private static void answer(JDialog dialog, List<String> messages) {
		// Assumes a plain string message and a single button, as in the app's message dialogs.
		messages.add((String) find(dialog, JOptionPane.class, null).getMessage());
		find(dialog, JButton.class, null).doClick();
	}

	private static List<String> run(Runnable action, Consumer<JDialog> handler) throws Exception {
		// Adapts a handler that records nothing, so this overload returns an empty list unless the
		// action itself adds messages.
		return run(action, (d, messages) -> handler.accept(d));
	}

	/**
	 * Runs the action on the event thread as a click would, and hands each modal dialog it shows
	 * to the handler on that thread, until the action returns.
	 */
	private static List<String> run(Runnable action, BiConsumer<JDialog, List<String>> handler) throws Exception {
		// The countdown sits in finally so the wait ends even when the action throws; the
		// exception goes to the event thread, not to the test.
		CountDownLatch done = new CountDownLatch(1);
		List<String> messages = new ArrayList<>();
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} finally {
				done.countDown();
			}
		});
		// A modal dialog runs a nested event loop, so invokeAndWait tasks still execute while the
		// action is blocked inside it.
		while (!done.await(100, TimeUnit.MILLISECONDS)) {
			for (Window w : Window.getWindows()) {
				// Closed dialogs remain in getWindows, so only showing ones are handled.
				if (w instanceof JDialog && w.isShowing()) {
					SwingUtilities.invokeAndWait(() -> handler.accept((JDialog) w, messages));
				}
			}
		}
		return messages;
	}

	/**
	 * Depth-first search returning the first match; null text matches any component, and non-null
	 * text requires a JLabel or AbstractButton type.
	 */
	private static <T> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static File index(File pdf) {
		// Replaces every ".pdf" and is case-sensitive, for example book4.pdf becomes book4.txt.
		return new File(pdf.getPath().replace(".pdf", ".txt"));
	}

	private static String read(File file) throws Exception {
		// ISO-8859-1 maps each byte to one char, matching how writePdf encodes.
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}

	/** Writes a PDF with one line of Helvetica text a page. */
	private File writePdf(String... pages) throws Exception {
		// Numbering: 1 catalog, 2 page tree, 3 font, then page i at 4+2i with its content at 5+2i;
		// three pages give kids "4 0 R 6 0 R 8 0 R ".
		List<String> objects = new ArrayList<>();
		StringBuilder kids = new StringBuilder();
		for (int i = 0; i < pages.length; i++) {
			kids.append(4 + 2 * i).append(" 0 R ");
		}
		objects.add("<< /Type /Catalog /Pages 2 0 R >>");
		objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.length + " >>");
		objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
		for (int i = 0; i < pages.length; i++) {
			// Page text goes in unescaped, so it must hold no parentheses or backslashes.
			String text = "BT /F1 12 Tf 72 720 Td (" + pages[i] + ") Tj ET";
			objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
					+ (5 + 2 * i) + " 0 R >>");
			// The character count equals the byte length because every char is written as one
			// ISO-8859-1 byte.
			objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
		}
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		// The extra entry is the free object 0; each entry is 20 bytes, as the xref format
		// requires.
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.size(); i++) {
			// The offset is recorded before the object is appended, so it points at its "obj"
			// header.
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		// The name depends on the page count, so one test cannot write two PDFs of equal length,
		// because newFile rejects an existing name.
		File file = dir.newFile("book" + pages.length + ".pdf");
		Files.write(file.toPath(), pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}
}
