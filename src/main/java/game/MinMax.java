/*
 * Picks the computer's move by depth-limited minimax over copies of a Board. aiMove copies the
 * live board and calls max_move, which alternates with min_move, swapping the side each level;
 * each side may move on any empty or own cell, and applyMove builds each child board on a fresh
 * copy. At depth zero evaluate scores the position, and max_move records its best move on the
 * board it was given, which aiMove reads back.
 */
package game;

import java.util.ArrayList;
import java.util.Vector;

public class MinMax {

	/**
	 * Must match the game's grid size, since boards are built and scanned with these values.
	 */
	int ROWS = 5;
	int COLUMNS = 4;

	public PossibleMove aiMove(Board board, int depth, int turn) {
		Board tempboard = new Board(ROWS, COLUMNS);
		tempboard.clone(board);

		max_move(tempboard, depth, turn);

		return tempboard.getAIMove();
	}

	public double max_move(Board tempboard, int depth, int turn) {

		if (depth == 0) {
			return evaluate(tempboard, turn);
		}

		double bestScore = Integer.MIN_VALUE;
		PossibleMove p;

		ArrayList<PossibleMove> moves = new ArrayList<PossibleMove>();

		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				Cell myCell = tempboard.getCell(x, y);
				if (myCell.getPlayer() == turn || myCell.getPlayer() == -1) {

					p = new PossibleMove(x, y);
					moves.add(p);
				}
			}
		}

		if (moves.size() == 0) {
			return 0;
		}

		for (int i = 0; i < moves.size(); i++) {
			Board boardWithComputerMove = applyMove(moves.get(i), tempboard,
					turn);

			double squareScore = min_move(boardWithComputerMove, depth - 1,
					turn == 1 ? 0 : 1);

			// Strict comparison keeps the first best move in row-major order when scores tie; the
			// move is stored on this level's board, and only the top call's board is read by
			// aiMove.
			if (squareScore > bestScore) {
				tempboard.setAIMove(moves.get(i));
				bestScore = squareScore;
			}

		}

		return bestScore;
	}

	public double min_move(Board tempboard, int depth, int turn) {

		if (depth == 0) {
			return evaluate(tempboard, turn);
		}

		double bestScore = Integer.MAX_VALUE;

		ArrayList<PossibleMove> moves = new ArrayList<PossibleMove>();

		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				Cell myCell = tempboard.getCell(x, y);
				if (myCell.getPlayer() == turn || myCell.getPlayer() == -1) {

					PossibleMove p = new PossibleMove(x, y);

					moves.add(p);

				}
			}
		}

		// if player cannot do any move!
		if (moves.size() == 0) {
			return 0;
		}

		for (int i = 0; i < moves.size(); i++) {
			Board boardWithHumanMove = applyMove(moves.get(i), tempboard, turn);

			double squareScore = max_move(boardWithHumanMove, depth - 1,
					turn == 1 ? 0 : 1);

			if (squareScore < bestScore) {
				tempboard.setAIMove(moves.get(i));
				bestScore = squareScore;
			}

		}

		return bestScore;

	}

	/**
	 * Adds one pellet for turn to a fresh copy, leaving tempboard unchanged for the other
	 * candidates; overloaded cells are not exploded here.
	 */
	public Board applyMove(PossibleMove possibleMove, Board tempboard, int turn) {

		Board newboard = new Board(ROWS, COLUMNS);
		newboard.clone(tempboard);
		newboard.getCell(possibleMove.getX(), possibleMove.getY()).addOneValue(
				turn);
		return newboard;
	}

	/**
	 * Sums a score for every non-empty cell into us or them by owner: 1 plus its pellets, plus 2
	 * for each critical neighbour of the same owner, and if the cell itself is critical, 3 per
	 * critical enemy neighbour plus 1, or when no enemy neighbour is critical, 1 plus the count of
	 * enemy neighbours.
	 */
	public double evaluate(Board tempboard, int turn) {

		int squarescore = 0;
		int us = 0;
		int them = 0;

		for (int x = 0; x < ROWS; x++) {
			for (int y = 0; y < COLUMNS; y++) {
				if (tempboard.getCell(x, y).getValue() != 0) {

					squarescore = 1;
					squarescore = squarescore + tempboard.getCell(x, y).getValue();

					int enemyToInfect = 0;
					int enemyCritical = 0;

					// compute the score of the square

					Vector<Cell> neighbours = tempboard.neighbours(x, y);
					for (int i = 0; i < neighbours.size(); i++) {
						Cell neighbour = neighbours.elementAt(i);
						if ((neighbour.getValue() != 0)
								&& (neighbour.getPlayer() != tempboard
										.getCell(x, y).getPlayer())) {
							enemyToInfect++;
							if (neighbour.isCritical()) {
								enemyCritical++;
							}
						} else if (neighbour.getPlayer() == tempboard.getCell(
								x, y).getPlayer()) {
							if (neighbour.isCritical()) {
								squarescore = squarescore + 2;
							}
						}
					}
					if (enemyCritical != 0) {
						if (tempboard.getCell(x, y).isCritical()) {
							squarescore = squarescore + (enemyCritical * 3) + 1;
						}
					} else {
						if (tempboard.getCell(x, y).isCritical()) {
							squarescore = squarescore + enemyToInfect + 1;
						}
					}
					if (tempboard.getCell(x, y).getPlayer() == turn) {
						us = us + squarescore;
					} else {
						them = them + squarescore;
					}
				}
			}
		}

		// The share of the total held by turn, scaled down by 100; e.g. us 30 and them 20 give 30
		// / 5000 = 0.006.
		return (double) us / ((us + them) * 100);

	}
}
