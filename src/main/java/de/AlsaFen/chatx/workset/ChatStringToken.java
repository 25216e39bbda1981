package de.AlsaFen.chatx.workset;

/**
 * Describes a token of a String
 */
public class ChatStringToken {
	
	/**
	 * The token types.
	 */
	public static enum ChatToken {
		/** leer. */
		LEER,
		/** text for text. */
		TEXT,
		/** Start of a quote must be '"' or "'". */
		ConAuf,
		/** '['. */
		BLOCKAUF,
		/** ']'. */
		BLOCKZU
	}
	
	/** The token. */
	private ChatToken token = ChatToken.LEER;
	
	/** The inhalt. */
	private String inhalt;
	
	/**
	 * Instantiates a new token.
	 * @param pToken the token
	 * @param pInhalt the inhalt
	 */
	public ChatStringToken(ChatToken pToken, String pInhalt) {
		this.token = pToken;
		this.inhalt = pInhalt;
	}
	
	/**
	 * Gets the internal string.
	 *
	 * @return the internal string
	 */
	public String getInternalString() {
		return this.inhalt;
	}
	
	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public ChatToken getType() {
		return this.token;
	}
}
