/*
 * Checks the lottery service without the server: the winner is whoever the games give for the
 * drawn number, and the background draw ends play.
 */
import org.junit.jupiter.api.Test;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The draw rule of the lottery service
 */
class StoreTest {
	@Test
	void resultNamesThePlayerOfTheNumber() {
		Store store = new Store();
		store.init(null);
		store.getGames().put("42", "player1");
		assertTrue(store.canPlay());
		store.setResult("42");
		assertEquals("player1", store.getWinner());
		store.setResult("41");
		assertNull(store.getWinner());
		assertEquals(store.getWinner(), store.getGames().get(store.getResult()));
	}

	/** The background loop draws at 6:00 pm, which ends play, and the number stands through 6:19 pm */
	@Test
	void drawAtSixEndsPlayAndStandsThroughMinuteNineteen() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Offset = 18:19 minus the UTC time of day, so local time reads 18:19 now; at 10:00 UTC,
		// now is 36,000,000 ms and the offset is 66,000,000 − 36,000,000 = 30,000,000 ms.
		int now = (int) (LocalTime.now(ZoneOffset.UTC).toNanoOfDay() / 1000000);
		TimeZone.setDefault(new SimpleTimeZone((18 * 3600 + 19 * 60) * 1000 - now, "18:19"));
		try {
			Store store = new Store();
			store.init(null);
			store.getGames().put("5", "player1");
			Thread.sleep(7000);
			assertFalse(store.canPlay());
			assertNotNull(store.getResult());
			assertEquals(store.getGames().get(store.getResult()), store.getWinner());
			store.destroy();
		} finally {
			// Restores the zone so later tests see the real clock.
			TimeZone.setDefault(zone);
		}
	}
}
