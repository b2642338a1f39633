import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The draw rule of the lottery service
 */
class StoreTest {
	@Test
	void drawNamesThePlayerOfTheNumberAndEndsPlay() {
		Store store = new Store();
		store.init(null);
		store.getGames().put("42", "player1");
		assertTrue(store.canPlay());
		store.setResult("42");
		assertEquals("player1", store.getWinner());
		store.setResult("41");
		assertNull(store.getWinner());
		assertEquals(store.getWinner(), store.getGames().get(store.getResult()));
		assertFalse(store.canPlay());
	}
}
