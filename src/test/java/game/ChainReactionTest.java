package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ChainReactionTest {
	// A click that opens the game-over message without clickForMessage, or a chain that never
	// ends, would otherwise wait forever.
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private ChainReaction.AppPanel panel;

	@Before
	public void openApplet() {
		ChainReaction applet = new ChainReaction();
		applet.init();
		// Only init runs, so the panel shows its menu and nothing has been started.
		panel = (ChainReaction.AppPanel) applet.getContentPane().getComponent(0);
	}

	private Object field(String name) throws Exception {
		Field field = ChainReaction.AppPanel.class.getDeclaredField(name);
		// Lets the test read the panel's fields whatever their access.
		field.setAccessible(true);
		return field.get(panel);
	}

	private JButton button(String name) throws Exception {
		return (JButton) field(name);
	}

	private JButton square(int x, int y) throws Exception {
		return ((JButton[][]) field("squares"))[x][y];
	}

	// Clicks on the event thread, as a user does, since the redraw thread works there too.
	private void click(JButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	private Board newGame() throws Exception {
		click(button("newGame"));
		return (Board) field("board");
	}

	private int pellets(Board board, int player) {
		int pellets = 0;
		// 5 by 4 matches the board that newGame opens.
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 4; y++) {
				if (board.getCell(x, y).getPlayer() == player) {
					pellets += board.getCell(x, y).getValue();
				}
			}
		}
		return pellets;
	}

	private void set(Cell cell, int player, int value) {
		cell.setPlayer(player);
		cell.setValue(value);
	}

	// Clicks from a second thread, since the game-over message is modal, and returns the message
	// of the dialog that the click opens, closing it, or null when none opens.
	private String clickForMessage(JButton button) throws Exception {
		// The click blocks until the modal dialog closes, so this thread polls the windows every
		// 50 ms to find and close it.
		FutureTask<Void> click = new FutureTask<>(() -> {
			click(button);
			return null;
		});
		new Thread(click).start();
		while (!click.isDone()) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					// The dialog holds its JOptionPane as the first component, which carries the
					// message.
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					window.dispose();
					// Waits for the click to finish and rethrows anything it threw.
					click.get();
					return (String) pane.getMessage();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void newGameOpensTheGridAndExitGameGoesBackToTheMenu() throws Exception {
		assertArrayEquals(new Component[] { button("newGame") }, panel.getComponents());

		newGame();
		List<Component> shown = Arrays.asList(panel.getComponents());
		// The two buttons plus one button per square of the 5 by 4 grid.
		assertEquals(2 + 5 * 4, shown.size());
		assertTrue(shown.contains(button("newGame")) && shown.contains(button("exitButt")));
		for (JButton[] row : (JButton[][]) field("squares")) {
			assertEquals(4, row.length);
			assertTrue(shown.containsAll(Arrays.asList(row)));
		}

		click(button("exitButt"));
		assertArrayEquals(new Component[] { button("newGame") }, panel.getComponents());
	}

	@Test
	public void aClickAddsThePlayersPelletAndTheComputerAnswers() throws Exception {
		Board board = newGame();
		click(square(2, 1));

		assertEquals(0, board.getCell(2, 1).getPlayer());
		assertEquals(1, board.getCell(2, 1).getValue());
		assertEquals(1, pellets(board, 0));
		// The player's click and the computer's answer add one pellet each.
		assertEquals(1, pellets(board, 1));

		// The redraw thread now runs, and it waits while the event thread is busy with the board.
		FutureTask<Boolean> busy = new FutureTask<>(() -> {
			set(board.getCell(4, 3), 0, 2);
			// The corner stays overloaded only if nothing explodes it during this sleep.
			Thread.sleep(500);
			return board.getCell(4, 3).isOverLoaded();
		});
		SwingUtilities.invokeAndWait(busy);
		assertTrue(busy.get());
	}

	@Test
	public void aClickOnTheComputersSquareIsRefused() throws Exception {
		Board board = newGame();
		// The square belongs to the computer, so the click is refused and the computer makes no
		// answer.
		board.getCell(0, 0).addOneValue(1);
		click(square(0, 0));

		assertEquals(0, pellets(board, 0));
		assertEquals(1, pellets(board, 1));
	}

	@Test
	public void anExplosionCapturesItsNeighboursAndChains() throws Exception {
		Board board = newGame();
		set(board.getCell(0, 0), 1, 1);
		set(board.getCell(0, 1), 0, 2);
		set(board.getCell(1, 1), 1, 1);
		// The computer keeps (3,2), so the game goes on.
		set(board.getCell(3, 2), 1, 1);

		// (0,1) reaches 3 and explodes, and the corner (0,0) that it fills to 2 explodes in turn.
		click(square(0, 1));

		assertEquals(1, board.getCell(0, 1).getValue());
		assertEquals(1, board.getCell(0, 2).getValue());
		assertEquals(1, board.getCell(1, 0).getValue());
		assertEquals(2, board.getCell(1, 1).getValue());
		// 1 + 1 + 1 + 2 on (0,1), (0,2), (1,0) and (1,1).
		assertEquals(5, pellets(board, 0));
		// The emptied corner has no owner, so the computer may answer there.
		assertNotEquals(0, board.getCell(0, 0).getPlayer());
		// Explosions keep the pellet count: 5 set, plus the click and the computer's answer.
		assertEquals(5 + 2, pellets(board, 0) + pellets(board, 1));
	}

	@Test
	public void theGameEndsWhenOneSideOwnsEveryPellet() throws Exception {
		// Every square is one short of exploding, so this chain never settles; it ends once the
		// player has captured the computer's square at (0,0).
		Board board = newGame();
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 4; y++) {
				set(board.getCell(x, y), x + y == 0 ? 1 : 0, board.neighbours(x, y).size() - 1);
			}
		}
		assertEquals("Game Over! You won.", clickForMessage(square(4, 3)));

		// The board is full, so the computer's only move is its square at (3,3), whose chain
		// captures every square of the player's.
		board = newGame();
		int[][] values = { { 1, 2, 2, 1 }, { 2, 1, 1, 1 }, { 1, 1, 1, 1 }, { 2, 1, 2, 2 }, { 1, 2, 2, 1 } };
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 4; y++) {
				set(board.getCell(x, y), x == 3 && y == 3 ? 1 : 0, values[x][y]);
			}
		}
		assertEquals("Game Over! Computer won.", clickForMessage(square(2, 0)));
		// The chain emptied (3,1).
		assertEquals(0, board.getCell(3, 1).getValue());

		clickForMessage(square(3, 1));
		// The click after the game ended added no pellet here.
		assertEquals(0, board.getCell(3, 1).getValue());
		// 28 set pellets, plus the player's click and the computer's answer, make 30.
		assertEquals(30, pellets(board, 1));
	}
}
