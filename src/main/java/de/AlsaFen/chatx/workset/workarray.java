/*
 * Variable whose entry is the marker "[array]" and whose items sit in an array; indexes at or past
 * its length read "[end]".
 */
package de.AlsaFen.chatx.workset;

public class workarray extends workvar {
	
	String[] arr = null;

	public workarray(String pKey, String[] pEntry) {
		super(pKey, "[array]");
		arr = pEntry;
	}
	
	public String getEntryAtNum(int i) {
		if(i<arr.length) {
			return this.arr[i];
		}
		return "[end]";
	}

}
