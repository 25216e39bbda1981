package de.AlsaFen.ADT;

import java.util.ArrayList;

/**
 * Last in, first out.
 */
public class Stack {

	private ArrayList<Object> content = new ArrayList<Object>();

	public void push(Object o) {
		content.add(o);
	}

	/**
	 * @return the last pushed object, or null when the stack is empty
	 */
	public Object top() {
		// A pushed null looks the same as an empty stack here.
		return content.isEmpty() ? null : content.get(content.size() - 1);
	}

	public void pop() {
		// Popping an empty stack does nothing.
		if(!content.isEmpty()) {
			content.remove(content.size() - 1);
		}
	}

	public boolean isEmpty() {
		return content.isEmpty();
	}
}
