/*
 * Matches names against masks in which '*' stands for any run of characters. Both matchers prefix
 * the mask with a sentinel 'S' and append a space to each name. They then step a name index every
 * loop and advance the mask index when the current name character equals the next mask character
 * or that next character is '*'. getStringsByMask also backs up to the last '*' on a mismatch, and
 * getFirstByMask returns its first hit.
 */
package de.AlsaFen.chatx.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

// Matches names against a mask in which '*' works as a wildcard
public class PlayerStringSearch {

	public Player getFirstPlayerByMask(String mask) {
		// Thanks to the sentinel, c[iM+1] is the first real mask character when iM is 0, so the
		// loop always compares one position ahead.
		mask = "S" + mask;
		char[] c = mask.toCharArray();
		Player[] online = Bukkit.getOnlinePlayers();
		int iM = 0;
		int iP = 0;
		boolean accept = false;
		boolean error = false;
		for (Player pl : online) {
			char[] pc = (pl.getName()+' ').toCharArray();
			iM = 0;
			iP = 0;
			accept = false;
			error = false;
			while(iM < c.length && !accept && !error && iP < pc.length) {
				char act = c[iM];
				// Example: mask "Al*" becomes "SAl*". For "Alex " the loop matches A and l, and
				// once iM reaches the final '*' it accepts. A mismatch in this method fails
				// immediately, without backtracking.
				if(iM+1 < c.length) {
					char next = c[iM+1];
					char pAct = pc[iP];
					if(pAct == next || next == '*') {
						iM++;
					} else {
						if(act != '*' && pAct != ' ') {
							error = true;
						}
					}
					iP++;
				} else {
					if(act == '*') {
						accept = true;
					} else {
						// With no trailing '*', the name must end exactly at the appended space.
						// For example, "Al" accepts "Al " but rejects "Alex ".
						if(iP == pc.length-1) {
							accept = true;
						} else {
							error = true;
						}
					}
				}
			}
			if(accept) {
				return pl;
			}
		}
		return null;
	}
	
	public String[] getStringsByMask(String mask, String[] names) {
		mask = "S" + mask;
		char[] c = mask.toCharArray();
		int aindex = 0;
		// The array is sized for the worst case and then trimmed to aindex entries before
		// returning.
		String[] result = new String[names.length];
		int iM = 0;
		int iA = 0;
		boolean accept = false;
		boolean error = false;
		for (String al : names) {
			// The trailing space marks the name's end; matches are returned without it.
			al = al+' ';
			char[] ac = al.toCharArray();
			iM = 0;
			iA = 0;
			accept = false;
			error = false;
			while(iM < c.length && !accept && !error && iA < ac.length) {
				char act = c[iM];
				if(iM+1 < c.length) {
					char next = c[iM+1];
					char pAct = ac[iA];
					if(pAct == next || next == '*') {
						iM++;
					} else {
						if(act != '*' && pAct != ' ') {
							// On a mismatch, iM walks back to the nearest '*' so the segment can
							// restart at a later name position. Reaching the sentinel without
							// finding a '*' fails the name.
							while(c[iM] != '*' && iM > 0) {
								iM--;
							}
							if(iM == 0 && c[iM] != '*') {
								error = true;
							}
						}
					}
					iA++;
				} else {
					if(act == '*') {
						accept = true;
					} else {
						if(iA == ac.length-1) {
							accept = true;
						} else {
							error = true;
						}
					}
				}
			}
			if(accept) { 
				result[aindex] = al.substring(0, al.length()-1);
				aindex++;
			}
		}
		if(aindex > 0) {
			String[] reres = new String[aindex];
			System.arraycopy(result, 0, reres, 0, aindex);
			return reres;
		} else {
			// No match returns null rather than an empty array, which is why every caller checks
			// for null.
			return null;
		}
	}
	
	public String getFirstByMask(String mask, String[] names) {
		String[] res = getStringsByMask(mask, names);
		if(res != null) {
			return res[0];
		}
		// An empty string, not null, signals that nothing matched.
		return "";
	}
}
