/*
 * Base board sprite shared by the variants: subclasses fill the node graph and the list of
 * possible mills, and checkForMill tests whether a stone just set down completes one of those
 * lines. The board registers itself for rendering on construction, so creating it is enough to
 * draw it.
 */
package org.android.morris;

import android.content.Context;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Gameboard extends Sprite
{
	/**
	 * Variant codes used by EntityManager and GameLogic to pick a board and a stone count.
	 */
	public static final int SIX_MEN = 1;
	public static final int NINE_MEN = 2;
	public static final int TWELVE_MEN = 3;
	
	protected ArrayList<Node> mNodes = new ArrayList<Node>();
	protected ArrayList<Mill> mPossibleMills = new ArrayList<Mill>();
	
	protected Gameboard(Context appContext, InputManager input, OpenGLRenderer renderer, String textureName)
	{
		super(appContext, renderer, textureName, new Vector2(0.0f,0.0f), 0.0f);
		
		// register with renderer, will be drawn automatically
		mRenderer.registerForRendering(this);
	}
	
	public Node getNode(int node)
	{
		// The index follows the order in which the subclass added nodes; an out-of-range index
		// throws.
		return mNodes.get(node);
	}
	
	private ArrayList<Mill> getPossibleMills(Stone s)
	{
		Node n = s.getNode();
		if(n != null)
		{
			ArrayList<Mill> lines = new ArrayList<Mill>();
	        for (Mill ml : mPossibleMills)
	        {
	            if(ml.contains(n) == true)
	            	lines.add(ml);
	        }
	        
	        return lines;
		}
		return null;
	}
	
	public Mill checkForMill(Stone movedStone)
	{
        // The stone must already sit on its node, since the candidate lines are found from that
        // node.
        ArrayList<Mill> lines = getPossibleMills(movedStone);
        // check all possible lines for n
        int color = movedStone.getColor();
        Mill millFormed = null;
        for(Mill line : lines)
        {
            // A line counts only when all three nodes hold stones of the mover's colour; the first
            // such line is returned, otherwise null.
            if(line.n1.getStone() != null && line.n1.getStone().getColor() == color)
            {
                if(line.n2.getStone() != null && line.n2.getStone().getColor() == color)
                {
                    if(line.n3.getStone() != null && line.n3.getStone().getColor() == color)
                    {
                        millFormed = line;
                        break;
                    }
                }
            }
        }
        
        return millFormed;
	}
	
    @Override
	public void draw(GL10 gl)
	{
		super.draw(gl);
	}
}
