package de.AlsaFen.chatx.workset;

import java.util.ArrayList;

import de.AlsaFen.chatx.workset.ChatStringToken.ChatToken;

/**
 * Interprets an expression against a ChatStringGroup and converts it to a readable String
 */
public class ChatStringInterpreter {

	/** The scanned tokens. 
	 * @see ChatStringToken*/
	private ArrayList<ChatStringToken> tokens = new ArrayList<>(); 
	
	/** Collected error messages. */
	private String fehler = "";
	
	/** The root group used to resolve variables and groups. */
	private ChatStringGroup cs; 
	
	/** The pointer to the next token. */
	private int index = 0;

	/**
	 * Instantiates a new interpreter with the given root group
	 * 
	 * @param cs the root group
	 */
	public ChatStringInterpreter(ChatStringGroup cs) {
		this.cs = cs;
	}

	/**
	 * runs the interpreter
	 * 
	 * @param s the expression
	 * @see scan, parse
	 */
	public String interpret(String s) {
		index = 0;
		// Tokens persist in the field until cleared below, so each call starts from index 0 on a
		// fresh scan.
		scan(s);
		String out = parse();
		// Parsing must have consumed every token; leftovers count as an error.
		if(index < tokens.size()) {
			this.fehler += "[Parser] Konnte nicht das Ende erreichen";
		}
		tokens.clear();
		// Any error turns the whole result into "" and the message is printed and reset.
		if(this.fehler.length() > 0) {
			System.out.println("[ProjectChat] Error:\n"+s+"\n"+this.fehler);
			this.fehler = "";
			return "";
		}
		return out;
	}

	/**
	 * The String will be read as a tokens
	 * 
	 * @param s the expression
	 * @see ChatStringToken
	 */
	private void scan(String s) {
		if(this.fehler.length() == 0) {
			char[] c = s.toCharArray();
			String zeichenkette = "";
			for(int iC = 0; iC < c.length; iC++) {
				char ch = c[iC];
				// Only ASCII letters and digits form text; every other character ends the current
				// word and is dropped unless it is a bracket or quote.
				if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
					zeichenkette += ch;
				} else {
					if(zeichenkette.length() > 0) {
						tokens.add(new ChatStringToken(ChatToken.TEXT, zeichenkette));
						zeichenkette = "";
					}
				}
				if(ch == '[') {
					tokens.add(new ChatStringToken(ChatToken.BLOCKAUF, "["));
				} else if(ch == ']') {
					tokens.add(new ChatStringToken(ChatToken.BLOCKZU, "]"));
				} else if(ch == '\'' ||ch == '"') {
					// Single and double quotes both give the same quote token, so either can close
					// either.
					tokens.add(new ChatStringToken(ChatToken.ConAuf, "\""));
				}
			}
			if(zeichenkette.length() > 0) {
				tokens.add(new ChatStringToken(ChatToken.TEXT, zeichenkette));
				zeichenkette = "";
			}
		} else {
			this.fehler += "Scan stopped caused by error\n";
		}
	}
	
	/**
	 * running a recursive autoanalyse of the tokens
	 * 
	 * @return the string
	 */
	private String parse() {
		String out = "";
		if(this.fehler.length() == 0) {
			// An empty expression yields no tokens, so this reads the empty token.
			ChatStringToken t = token();
			switch(t.getType()) {
				case ConAuf: 
					out = constant();
					break;
				// A word followed by [ is a group access; otherwise it falls through to a plain
				// variable.
				case TEXT:
					if(tokens.size() > index+1) {
						if(tokens.get(index+1).getType() == ChatToken.BLOCKAUF) {
							out = group();
							break;
						}
					} 
				default: out = var();
			}
		}else {
			this.fehler += "parse stopped caused by error!\n";
		}
		return out;
	}
	
	/**
	 * group reader and interpreter
	 * @return the content of the selected element
	 */
	private String group() {
		return group(cs);
	}
	
	private String group(ChatStringGroup top) {
		String in = "";
		String g = "";
		ChatStringToken t = tokens.get(index);
		if(t.getType() != ChatToken.TEXT) {
			this.fehler += "[Group] A text is expected.\n";
		} else {
			g = t.getInternalString();
			next();
			t = tokens.get(index);
			if(t.getType() != ChatToken.BLOCKAUF) {
				this.fehler += "[Group] A [ is expected.\n";
			} else {
				next();
				ChatStringObject go = top.getVar(g);
				
				if(go != null && (go instanceof ChatStringGroup)) {
					in = parse();
				} else {
					this.fehler += "[Group] The group "+g+" doesnot exists. \n";
					return "";
				}
				
				t = token();
				if(t.getType() == ChatToken.BLOCKZU) {
					ChatStringObject cso = ((ChatStringGroup) go).getVar(in);
					// When the selected child is itself a group and tokens remain, the token list
					// is rewritten to start with that child's name, so a chain like a[x][y] goes
					// on to resolve within group a.
					if(cso instanceof ChatStringGroup && index < tokens.size()-1) {
						ArrayList<ChatStringToken> neu = new ArrayList<>();
						neu.add(new ChatStringToken(ChatToken.TEXT, cso.getName()));
						neu.addAll(tokens.subList(index+1, tokens.size()));
						tokens = neu;
						index = 0;
						return group((ChatStringGroup) go);
					}
					next();
					return cso.getInhalt();
				} else {
					this.fehler += "[Group] A ] is expected. \n";
				}
			}
		}
		return "";
	}
	
	private String var() {
		ChatStringToken t = token();
		if(t.getType() != ChatToken.TEXT) {
			this.fehler += "[Var] A text is expected\n";
		} else {
			next();
			ChatStringObject o = cs.getVar(t.getInternalString());
			if(o.getName().equals("leer")) {
				this.fehler += "[Var] The variable "+t.getInternalString()+" doesnot exists. \n";
			}
			return o.getInhalt();
		}
		return "";
	}
	
	/**
	 * Words inside quotes are joined with single spaces, because the scanner drops the original
	 * spacing and punctuation.
	 */
	private String constant() {
		String c = "";
		ChatStringToken t = tokens.get(index);
		if(t.getType() != ChatToken.ConAuf) {
			this.fehler += "[Constant] A quote (\") is expected.\n";
		} else {
			next();
			t = token();
			if(t.getType() != ChatToken.TEXT) {
				fehler += "[Constant] A text is expected.\n";
			} else {
				c = t.getInternalString();
				next();
				t = token();
				// Stops at a closing quote or the last token; reaching the end without a quote is
				// an error.
				while(t.getType() != ChatToken.ConAuf && !this.isLast()) {
					c += " "+t.getInternalString();
					next();
					t = tokens.get(index);
				}
				if(t.getType() == ChatToken.ConAuf) {
					next();
					return c;
				} else {
					fehler += "[Constant] A quote (\") is expected.\n";
				}
			}
		}
		return "";
	}

	
	private boolean isLast() {
		if(index >= tokens.size()-1)
			return true;
		return false;
	}
	
	private void next() {
		// The index can reach tokens.size(), one past the last token, where token() reads empty.
		if(index < tokens.size())
			index++;
	}

	/**
	 * @return the token at the pointer, or an empty one once the pointer is past the last token
	 */
	private ChatStringToken token() {
		return index < tokens.size() ? tokens.get(index) : new ChatStringToken(ChatToken.LEER, "");
	}
	
}
