/*
 * Running this task only creates a new ExFrame.
 */
package pelrenix.ui;

final class FrameLauncher implements Runnable {
	public final void run() {
		new ExFrame();
	}
}
