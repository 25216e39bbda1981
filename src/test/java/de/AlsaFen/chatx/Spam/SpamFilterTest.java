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
		assertTrue(f.isSpam("buy now"));
	}
}
