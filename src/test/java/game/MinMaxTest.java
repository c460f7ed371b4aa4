package game;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MinMaxTest {

	@Test
	public void theComputerNeverPicksThePlayersSquare() {
		Board board = new Board(5, 4);
		// Each side owns one square, so only (0,0) belongs to the player.
		board.getCell(0, 0).addOneValue(0);
		board.getCell(0, 1).addOneValue(1);

		// Depth 4 is the search of the game's first moves.
		PossibleMove move = new MinMax().aiMove(board, 4, 1);
		assertNotEquals(0, board.getCell(move.getX(), move.getY()).getPlayer());
	}
}
