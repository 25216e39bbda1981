package de.AlsaFen.chatx.Spam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpamFilterTest {

	@Test
	public void aLineRepeatedWithinASecondIsSpam() {
		SpamFilter f = new SpamFilter();
		assertFalse(f.isSpam("buy now"));
		assertFalse(f.isSpam("hello"));
		// The repeat counts as spam even with another line in between.
		assertTrue(f.isSpam("buy now"));
	}

	@Test
	public void entriesThatExpireTogetherLeaveTheOthersCounting() {
		SpamFilter f = new SpamFilter();
		f.isSpam("a");
		f.isSpam("b");
		f.isSpam("a");
		// "a" and "b" now have the same lifetime left and run out in the same pass, before "c"
		for(int i = 0; i < 98; i++) {
			f.isSpam("c");
		}
		// Were c disturbed when a and b expire in one pass, this repeat would not count as spam.
		assertTrue(f.isSpam("c"));
	}
}
