package game;

import javax.swing.JFrame;

/**
 * Stands in for the applet host: it starts ChainReaction as an applet viewer would and shows it in
 * a window.
 */
public class Main {

	public static void main(String[] args) {
		// init and start run before the frame shows, in the order an applet viewer calls them.
		ChainReaction applet = new ChainReaction();
		applet.init();
		applet.start();

		JFrame frame = new JFrame("Chain Reaction");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
