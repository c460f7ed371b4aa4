package game;

public class Cell {
	private int neighbourCount;
	private int value = 0;
	private int player = -1;
	private int row;
	private int column;

	/**
	 * neighbourCount is fixed here and decides when the cell overloads. It must match the cell's
	 * position on its board.
	 */
	public Cell(int neighbourCount, int row, int column) {
		/*
		 * Create new cell with supplied neighbour count.
		 */

		this.neighbourCount = neighbourCount;

		this.row = row;
		this.column = column;
	}

	public int getValue() {
		/*
		 * Returns the value of this cell.
		 */

		return value;
	}

	public int getPlayer() {
		/*
		 * Returns the current player on this cell. Returns -1 if no one.
		 */

		return player;
	}

	public void addOneValue(int turn) {
		/*
		 * Increase the value of the cell by one and set the player.
		 */

		player = turn;

		// This does not check the owner. Callers decide whether the turn may add to this cell.
		value++;

	}

	public void subtractOneValue() {

		value--;
	}

	public void setPlayer(int player) {
		this.player = player;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isOverLoaded() {

		// A cell overloads once its value reaches its neighbour count. For example, an edge cell
		// overloads at 3.
		if (this.value >= this.neighbourCount) {
			return true;
		}

		return false;

	}

	public void subtractValue(int size) {
		/*
		 * Reduce the value of this cell by supplied integer.
		 */

		value -= size;
	}

	public boolean isCritical() {
		// A cell is critical when one more pellet would overload it. For example, a corner cell is
		// critical at 1.
		if (this.value + 1 == this.neighbourCount) {
			return true;
		}

		return false;
	}

	public int getRow() {

		return row;
	}

	public int getColumn() {

		return column;
	}

}
