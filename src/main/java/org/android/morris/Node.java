package org.android.morris;

import java.util.ArrayList;

/**
 * Registers itself as a node touch trigger when constructed. It is never unregistered here.
 */
public class Node extends Touchable
{
	/*
	 * A node on the gameboard.
	 * a) Can have a stone or not
	 * b) Can be touched which moves a stone to this node if its one valid
	 */
	
	private InputManager mInputManager;
	private Vector2 mPosition;
	private ArrayList<Node> mConnectedNodes = new ArrayList<Node>();
	
	private Stone mStone = null;
	
	// inputManage access needed to be a touchable
	public Node(InputManager input, float x, float y)
	{
		// touch area centred on the node
		super(new Rectangle(x - 0.0586f, y - 0.0586f, 0.1172f, 0.1172f));
		mInputManager = input;
		mPosition = new Vector2(x, y);
		mInputManager.registerEventTrigger(this, InputManager.InputEventType.NODE_CLICKED);
	}
	
	public Node(InputManager input, Vector2 position)
	{
		super(new Rectangle(position.getX() - 0.0684f, position.getY() - 0.0684f, 0.1367f, 0.1367f));
		mInputManager = input;
		mPosition = position;
		mInputManager.registerEventTrigger(this, InputManager.InputEventType.NODE_CLICKED);	
	}
	
	/**
	 * Returns a copy, so callers cannot move the node.
	 */
	public Vector2 getPosition()
	{
		return new Vector2(mPosition);
	}

	/**
	 * Links both nodes. Calling it twice duplicates the edge.
	 */
	public void connect(Node other)
	{
		mConnectedNodes.add(other);
		other._connectIntern(this);
	}
	
	public boolean isConnected(Node other)
	{
		return mConnectedNodes.contains(other);
	}
	
	private void _connectIntern(Node other)
	{
		mConnectedNodes.add(other);
	}

	public Stone getStone() 
	{ 
		return mStone; 
	}

	public void setStone(Stone stone) 
	{
		this.mStone = stone;
	}
	
	public boolean isFree()
	{
		return mStone == null;
	}

	/**
	 * True if at least one neighbour is empty. A node with no edges gives false.
	 */
	public boolean isNeighbouringNodeFree()
	{	
		boolean free = false;
		for(Node n : mConnectedNodes)
		{
			if(n.isFree())
			{
				free = true;
				break;
			}
		}
		
		return free;
	}
}
