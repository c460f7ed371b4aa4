/*
 * Runs a Swing applet in which the user plays a chain-reaction game against a MinMax opponent on a
 * 5 by 4 Board. AppPanel shows a menu whose New Game button swaps in a grid of square buttons plus
 * Exit Game, and Exit Game swaps the menu back. A square click places the human pellet through
 * attemptToAddOneValue, which settles explosions and flips turn, and the computer then answers in
 * the same handler. The first accepted click also starts a thread that re-explodes and redraws
 * every square on the event thread while running is true.
 */
package game;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ChainReaction extends JApplet {

	@Override
	public void init() {
		getContentPane().add(new AppPanel());
	}

	@Override
	public void destroy() {
		// Ends the redraw thread, if a click has started one.
		((AppPanel) getContentPane().getComponent(0)).running = false;
	}

	public class AppPanel extends JPanel implements ActionListener, Runnable {
		/**
		 * 0 paints the menu image, any other value the game background; see paintComponent.
		 */
		private int panelCtr = 0;
		private JButton newGame;
		private JButton exitButt;
		private int ROWS = 5;
		private int COLUMNS = 4;
		/**
		 * Side to place the next pellet: 0 is the human, 1 the computer; attemptToAddOneValue
		 * flips it after every accepted pellet.
		 */
		private int turn;
		/**
		 * Pellets placed by both sides since the grid was built; under 4 the computer searches
		 * depth 4, then depth 3.
		 */
		private int numberOfMoves = 0;

		private Board board;

		private boolean computerTurn = false;
		private JButton[][] squares;
		private Thread gameThread;
		private boolean running = false;
		private MinMax minMax;
		private int score = 0;

		public AppPanel() {

			this.setLayout(null);
			newGame = new JButton("New Game");
			newGame.addActionListener(this);

			newGame.setIcon(new ImageIcon(getClass().getResource(
					"/newGameButton.png")));
			newGame.setRolloverIcon(new ImageIcon(getClass().getResource(
					"/newGameButtonHighlighted.png")));

			newGame.setOpaque(true);

			// Don't fill the background.
			newGame.setContentAreaFilled(false);

			// Don't draw the border.
			newGame.setBorderPainted(false);
			newGame.setBounds(250, 130, 100, 100);
			this.add(newGame);

		}

		/**
		 * Rebuilds the menu after Exit Game's removeAll; newGame is reassigned, so actionPerformed
		 * compares event sources against the button now on screen.
		 */
		public void mainPanel() {
			newGame = new JButton("New Game");
			newGame.addActionListener(this);

			newGame.setIcon(new ImageIcon(getClass().getResource(
					"/newGameButton.png")));
			newGame.setRolloverIcon(new ImageIcon(getClass().getResource(
					"/newGameButtonHighlighted.png")));

			newGame.setOpaque(true);

			// Don't fill the background.
			newGame.setContentAreaFilled(false);

			// Don't draw the border.
			newGame.setBorderPainted(false);
			newGame.setBounds(250, 130, 100, 100);
			this.add(newGame);

		}

		/**
		 * Builds a new game screen: the two side buttons, a ROWS by COLUMNS grid of square
		 * buttons, a fresh Board and MinMax, and reset turn state.
		 */
		public void addPanel() {
			newGame = new JButton("New Game");
			newGame.addActionListener(this);
			exitButt = new JButton("Exit Game");
			exitButt.addActionListener(this);

			newGame.setIcon(new ImageIcon(getClass().getResource(
					"/newGameButton.png")));
			newGame.setRolloverIcon(new ImageIcon(getClass().getResource(
					"/newGameButtonHighlighted.png")));
			newGame.setOpaque(true);
			// Don't fill the background.
			newGame.setContentAreaFilled(false);
			// Don't draw the border.
			newGame.setBorderPainted(false);

			exitButt.setIcon(new ImageIcon(getClass().getResource(
					"/exitButt.png")));
			exitButt.setRolloverIcon(new ImageIcon(getClass().getResource(
					"/exitButtHighlighted.png")));
			exitButt.setOpaque(true);
			// Don't fill the background.
			exitButt.setContentAreaFilled(false);
			// Don't draw the border.
			exitButt.setBorderPainted(false);

			newGame.setBounds(20, 50, 100, 100);
			exitButt.setBounds(20, 200, 100, 100);

			this.add(newGame);
			this.add(exitButt);

			this.squares = new JButton[ROWS][COLUMNS];
			for (int x = 0; x < ROWS; x++) {
				for (int y = 0; y < COLUMNS; y++) {
					this.squares[x][y] = new JButton();
					this.squares[x][y].setIcon(new ImageIcon(getClass()
							.getResource("/finalSquareButt.png")));
					this.squares[x][y].addActionListener(this);
				}
			}

			// Places buttons 50 pixels apart: y runs 50 to 250 for five rows and x 300 to 450 for
			// four columns, matching ROWS 5 and COLUMNS 4, so changing the grid size means
			// changing these bounds too.
			int y = 50;
			int row = 0;
			while (y <= 250) {
				int x = 300;
				int column = 0;
				while (x <= 450) {
					this.squares[row][column].setBounds(x, y, 50, 50);
					this.add(this.squares[row][column]);

					x += 50;
					column++;
				}
				y += 50;
				row++;
			}

			board = new Board(ROWS, COLUMNS);
			minMax = new MinMax();
			// A fresh grid starts with the player to move, even after a game that the player won.
			turn = 0;
			computerTurn = false;
			numberOfMoves = 0;

		}

		@Override
		public void actionPerformed(ActionEvent event) {

			if (event.getSource() == newGame) {
				this.removeAll();

				this.addPanel();
				this.revalidate();
				panelCtr = 1;
				repaint();
			} else if (event.getSource() == exitButt) {
				// The redraw thread ends with the grid, and the next grid's first click starts another.
				running = false;
				this.removeAll();
				this.mainPanel();
				this.revalidate();
				panelCtr = 0;
				repaint();
			} else {

				// A square click counts only while the computer is not due to move and the game is
				// not over; the nested loops find which square was pressed.
				if (computerTurn == false && !board.isExterminated()) {
					
					score++;
					System.out.println(score);

					for (int i = 0; i < ROWS; i++) {
						for (int j = 0; j < COLUMNS; j++) {
							if (event.getSource() == squares[i][j]) {
								Cell myCell = board.getCell(i, j);
								// The human may add to an empty cell or one they already own; a
								// click on a computer cell leaves computerTurn false, so the
								// computer does not answer.
								if (myCell.getValue() == 0
										|| myCell.getPlayer() == this.turn) {
									attemptToAddOneValue(i, j);

									if (!running) {
										running = true;
										// The background thread is started on the first
										// accepted click, and then keeps re-exploding and
										// redrawing the grid until Exit Game.
										start();
									}
									// Set here so the block below lets the computer reply within
									// the same click event.
									computerTurn = true;
								}
							}
						}
					}
				}

				if (computerTurn && !board.isExterminated()) {
					PossibleMove move;
					if (numberOfMoves < 4) {
						move = minMax.aiMove(board, 4, turn);
					} else {
						move = minMax.aiMove(board, 3, turn);
					}
					attemptToAddOneValue(move.getX(), move.getY());

					computerTurn = false;
				}
				if (board.isExterminated()) {
					// Each accepted pellet flips turn, so turn now names the side that would move
					// next, the loser; e.g. a winning human pellet leaves turn at 1, so
					// gameOver(0) shows the human's win.
					gameOver(turn == 1 ? 0 : 1);
				}

			}
		}

		private void gameOver(int turn) {
			if (turn == 0) {
				JOptionPane.showMessageDialog(null, "Game Over! You won.");
			} else {
				JOptionPane.showMessageDialog(null,
						"Game Over! Computer won.");
			}
		}

		public void start() {
			this.gameThread = new Thread(this);
			this.gameThread.start();
		}

		/**
		 * Places one pellet for the side in turn, resolves any chain reaction through drawSquare,
		 * counts the move and flips turn; an enemy-owned cell is left untouched and false is
		 * returned.
		 */
		public boolean attemptToAddOneValue(int x, int y) {

			Cell myCell = board.getCell(x, y);

			if (myCell.getValue() == 0 || myCell.getPlayer() == turn) {
				myCell.addOneValue(turn);
				drawSquare(x, y);
				numberOfMoves++;

				if (turn == 1) {
					turn = 0;
				} else {
					turn = 1;
				}

				return true;
			}

			return false;

		}

		/**
		 * explode returns true on every path, so after the chain settles the icon is picked: owner
		 * and count give a name such as /1_2.png for player 1 with two pellets, and counts outside
		 * 1 to 3 or an unowned cell show the empty square.
		 */
		private void drawSquare(int x, int y) {

			Cell myCell = board.getCell(x, y);

			if (explode(x, y)) {
				if (myCell.getValue() > 0 && myCell.getValue() < 4
						&& myCell.getPlayer() != -1) {
					squares[x][y].setIcon(new ImageIcon(getClass().getResource(
							"/" + Integer.toString(myCell.getPlayer()) + "_"
									+ Integer.toString(myCell.getValue())
									+ ".png")));
				} else {
					squares[x][y].setIcon(new ImageIcon(getClass().getResource(
							"/finalSquareButt.png")));
				}

			}

		}

		/**
		 * Spreads one overloaded cell: it loses one pellet per neighbour and each neighbour gains
		 * one and takes the victim's owner; e.g. a corner holding 2 drops to 0, both neighbours
		 * rise by one, and the corner becomes unowned.
		 */
		public void explodeLogically(int x, int y) {
			Cell victim = board.getCell(x, y);
			Vector<Cell> neighbours = board.neighbours(x, y);

			victim.subtractValue(neighbours.size());

			for (int i = 0; i < neighbours.size(); i++) {
				neighbours.elementAt(i).addOneValue(victim.getPlayer());
			}

			if (victim.getValue() == 0) {
				victim.setPlayer(-1);
			}
		}

		/**
		 * Returns at once when the given cell is not overloaded; otherwise explodes it and then
		 * sweeps the whole grid in row-major order until a sweep finds no overloaded cell or one
		 * player holds all pellets.
		 */
		public boolean explode(int x, int y) {

			Cell myCell = board.getCell(x, y);

			if (!myCell.isOverLoaded()) {
				return true;
			} else {
				explodeLogically(x, y);

				// Keep resolving chain reactions until no cell is overloaded, or until one player owns
				// every pellet: past 31 pellets the board may never settle.
				while (true) {

					boolean allStable = true;

					for (int i = 0; i < ROWS; i++) {
						for (int j = 0; j < COLUMNS; j++) {
							if (board.getCell(i, j).isOverLoaded()) {
								explodeLogically(i, j);
								allStable = false;
							}
						}
					}

					if (allStable || board.isExterminated()) {
						return true;
					}
				}
			}

		}

		@Override
		public void run() {

			while (running) {
				try {
					// Each pass runs on the event thread, between clicks, since it touches the same
					// Board and buttons that the click handler changes.
					SwingUtilities.invokeAndWait(() -> {
						for (int i = 0; i < ROWS; i++) {
							for (int j = 0; j < COLUMNS; j++) {
								explode(i, j);
								drawSquare(i, j);
							}
						}
					});
				} catch (InterruptedException | InvocationTargetException e) {
					// An interrupt or an exception from the pass is rethrown, ending this thread's
					// loop.
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void paintComponent(Graphics g) {

			if (panelCtr == 0) {

				super.paintComponent(g);
				BufferedImageLoader imgLoader = new BufferedImageLoader();
				BufferedImage back = null;

				try {
					back = imgLoader.loadBufferedImage("/mainmenufinal.png");
				} catch (IOException e) {
				}

				g.drawImage(back, 0, 0, null);
			} else {
				super.paintComponent(g);
				BufferedImageLoader imgLoader = new BufferedImageLoader();
				BufferedImage back = null;

				try {
					back = imgLoader.loadBufferedImage("/background.jpg");
				} catch (IOException e) {
				}

				g.drawImage(back, 0, 0, null);
			}

		}

	}

}
