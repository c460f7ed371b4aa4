package game;

/**
 * Coordinates are kept as given; nothing checks them against a board.
 */
public class PossibleMove {
	private int x;
	private int y;

	public PossibleMove(int x, int y) {
		/*
		 * A move to row x, column y.
		 */

		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
