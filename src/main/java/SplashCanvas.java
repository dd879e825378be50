/*
 * Paints a full-screen black canvas with the logo centred, and its run loop, started on a separate
 * thread, hands control to the MIDlet's main list.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {
	private Image logo = null;
	private PrikolBox midlet = null;

	public SplashCanvas(PrikolBox midlet) {
		super();
		this.midlet = midlet;
		this.setFullScreenMode(true);
		try {
			this.logo = Image.createImage("/logo.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void paint(Graphics graphics) {
		graphics.setColor(0x000000);
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());

		graphics.drawImage(logo, this.getWidth() / 2, this.getHeight() / 2,
				Graphics.VCENTER | Graphics.HCENTER);
	}

	public final void run() {
		for (int i = 0; i < 10; i++) {
			// showMainList is called after nine 100 ms sleeps, about 0.9 seconds, and one last
			// sleep follows before the thread ends.
			if (i == 9)
				midlet.showMainList();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
