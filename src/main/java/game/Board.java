/*
 * Holds a rectangular grid of Cell objects for a chain-reaction game, each cell's overload
 * threshold fixed when built from how many orthogonal neighbours its position has. neighbours
 * lists the up, left, down and right cells that exist, isExterminated decides when a game has
 * ended, clone copies ownership and pellet counts from a board of equal size, and the AI move slot
 * carries MinMax's chosen move out of its search.
 */
package game;

import java.util.Vector;

public class Board {
	private Cell[][] cells;
	private int ROWS;
	private int COLUMNS;
	private PossibleMove move;

	public Board(int ROWS, int COLUMNS) {
		this.ROWS = ROWS;
		this.COLUMNS = COLUMNS;

		cells = new Cell[ROWS][COLUMNS];

		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				// Later cells are still null during this loop, but Vector counts null entries too,
				// so the size depends only on position: 2 at a corner such as (0,0), 3 on an edge,
				// 4 inside.
				this.cells[x][y] = new Cell(this.neighbours(x, y).size(), x, y);
				this.cells[x][y].setValue(0);
				this.cells[x][y].setPlayer(-1);
			}
		}

	}

	public Vector<Cell> neighbours(int x, int y) {
		/*
		 * Returns the Cells connected with this row and column.
		 */

		Vector<Cell> neighbourVector = new Vector<Cell>(4);

		/**
		 * Order is counter clockwise starting from Top.
		 */

		if (x != 0) {
			neighbourVector.addElement(this.cells[x - 1][y]);
		}
		if (y != 0) {
			neighbourVector.addElement(this.cells[x][y - 1]);
		}
		if (x != ROWS - 1) {
			neighbourVector.addElement(this.cells[x + 1][y]);
		}
		if (y != COLUMNS - 1) {
			neighbourVector.addElement(this.cells[x][y + 1]);
		}

		return neighbourVector;
	}

	public Cell getCell(int row, int column) {
		return this.cells[row][column];
	}

	public boolean isExterminated() {
		/*
		 * Returns true when more than one cell holds pellets and all of them
		 * belong to the same player.
		 */

		int player = -1;
		boolean multiple = false;

		for (int x = 0; x < ROWS;x++) {
			for (int y = 0; y < COLUMNS;y++) {
				if (cells[x][y].getValue() != 0) {
					if (player == -1) {
						player = cells[x][y].getPlayer();
					} else if (player != cells[x][y].getPlayer()) {
						return false;
					} else
						multiple = true;
				}
			}
		}

		return multiple;
	}

	public void clone(Board board) {
		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				cells[x][y].setPlayer(board.getCell(x, y).getPlayer());
				cells[x][y].setValue(board.getCell(x, y).getValue());
			}
		}

	}

	public PossibleMove getAIMove() {
		return move;
	}

	public void setAIMove(PossibleMove move) {
		this.move = move;
	}
}
