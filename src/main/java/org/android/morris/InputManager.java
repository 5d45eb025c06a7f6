/*
 * Hit-tests a normalised touch point against registered touch areas and forwards the hit object to
 * every registered listener. Stones and nodes each register as triggers under their event type;
 * raiseEvent searches stones first, then nodes, and reports at most one object per touch.
 */
package org.android.morris;

import java.util.ArrayList;
import java.util.Iterator;

// Observable
// TODO: make array list of implementing interfaces to register for more then just touch events
public class InputManager
{
	public enum InputEventType
	{
		STONE_CLICKED,
		NODE_CLICKED
	};
	
	private ArrayList<InputEventListener> mEventListeners = new ArrayList<InputEventListener>(); 
	
	private ArrayList<Touchable> mNodeEventTriggers = new ArrayList<Touchable>(); 
	private ArrayList<Touchable> mStoneEventTriggers = new ArrayList<Touchable>();
	
	public void raiseEvent(float x, float y)
	{
		boolean eventHandled = false;
		
		Touchable touch = null;
		
		// Stones are tested first, so a touch on a stone that covers a node reaches the stone, not
		// the node beneath; the first matching trigger in registration order wins.
		Iterator<Touchable> stoneItr = mStoneEventTriggers.iterator();
        while(eventHandled == false && stoneItr.hasNext() == true)   // let the event handling be done first by stones
        {
            touch = stoneItr.next();
            eventHandled = touch.getTouchRectangle().isInRectangle(x, y);
        }
    	
    	if(eventHandled)
    	{
    		callEventListeners(touch, InputEventType.STONE_CLICKED);
    	}
    	else
    	{
    		Iterator<Touchable> nodeItr = mNodeEventTriggers.iterator();
            while(eventHandled == false && nodeItr.hasNext() == true)   // no stone was hit, try the nodes
            {
                touch = nodeItr.next();
                eventHandled = touch.getTouchRectangle().isInRectangle(x, y);
            }
        	
        	// A touch outside every area raises nothing.
        	if(eventHandled)
        	{
        		callEventListeners(touch, InputEventType.NODE_CLICKED);
        	}
    	}
	}
	
	public void registerEventListener(InputEventListener listener)
	{
		mEventListeners.add(listener);
	}
	
	public void unregisterEventListener(InputEventListener listener)
	{
		mEventListeners.remove(listener);
	}
	
	public void registerEventTrigger(Touchable trigger, InputEventType type)
	{
		// Any other type, such as null, is ignored.
		if(type == InputEventType.NODE_CLICKED)
			mNodeEventTriggers.add(trigger);
		else if (type == InputEventType.STONE_CLICKED)
			mStoneEventTriggers.add(trigger);
	}
	
	public void unregisterEventTrigger(Touchable trigger)
	{
		// Removes the trigger from both lists, so the caller need not know its type.
		mNodeEventTriggers.remove(trigger);
		mStoneEventTriggers.remove(trigger);
	}
	
	private void callEventListeners(Touchable touch, InputEventType type)
	{
		if(type == InputEventType.STONE_CLICKED)
		{
			// The cast relies on only Stone objects being registered under STONE_CLICKED, and only
			// Node objects under NODE_CLICKED.
			Stone stone = (Stone)touch;
			for(InputEventListener listener : mEventListeners)
	    	{
	    		listener.onStoneTouchEvent(stone);
	    	}
		}
		else if(type == InputEventType.NODE_CLICKED)
		{
			Node node = (Node)touch;
			for(InputEventListener listener : mEventListeners)
	    	{
	    		listener.onNodeTouchEvent(node);
	    	}
		}
	}
}
