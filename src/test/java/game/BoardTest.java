/*
 * Checks that a 5-row, 4-column Board overloads each square at its neighbour count, and that the
 * board counts as exterminated only once one player owns two or more squares while the other owns
 * none.
 */
package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest {

	@Test
	public void aSquareExplodesAtItsNeighbourCount() {
		Board board = new Board(5, 4);
		// Row, column and neighbour count of two corners, two edges and an inner square.
		int[][] squares = { { 0, 0, 2 }, { 4, 3, 2 }, { 0, 1, 3 }, { 2, 3, 3 }, { 1, 2, 4 } };
		for (int[] square : squares) {
			Cell cell = board.getCell(square[0], square[1]);
			// Corner (0,0) has 2 neighbours, so at 1 it is critical and at 2 overloaded.
			cell.setValue(square[2] - 1);
			assertTrue(cell.isCritical());
			assertFalse(cell.isOverLoaded());
			cell.setValue(square[2]);
			assertTrue(cell.isOverLoaded());
		}
	}

	@Test
	public void onlyTwoOrMoreSquaresOfOnePlayerExterminate() {
		Board board = new Board(5, 4);
		assertFalse(board.isExterminated());
		board.getCell(0, 0).addOneValue(0);
		assertFalse(board.isExterminated());
		board.getCell(2, 2).addOneValue(0);
		assertTrue(board.isExterminated());
		board.getCell(4, 3).addOneValue(1);
		assertFalse(board.isExterminated());
	}
}
