package org.android.morris;

/**
 * A reversible game step. revert must undo what execute changed.
 */
public interface Turn {	
	/** 
	 * executes this turn.
	 */
	public void execute();

	/** 
	 * reverts this turn.
	 */
	public void revert();
}
