/*
 * Builds the nine men's morris board: 24 nodes on three concentric squares, their edges, and the
 * lines of three that form mills. Coordinates are fractions of the board in 0 to 1, the same space
 * as the nodes' touch rectangles.
 */
package org.android.morris;

import android.content.Context;

public class NineMenGameboard extends Gameboard
{
	public NineMenGameboard(Context appContext, InputManager input, OpenGLRenderer renderer) 
	{ 
		super(appContext, input, renderer, "ninemenboard");
		
		// Outer square, indices 0 to 7, running round the square from the corner at (0.0586,
		// 0.0586); even indices are corners, odd ones side midpoints.
		mNodes.add(0, new Node(input, 0.0586f, 0.0586f));
		mNodes.add(1, new Node(input, 0.5f, 0.0586f));
		mNodes.add(2, new Node(input, 0.9414f, 0.0586f));
		mNodes.add(3, new Node(input, 0.9414f, 0.5f));
		mNodes.add(4, new Node(input, 0.9414f, 0.9414f));
		mNodes.add(5, new Node(input, 0.5f, 0.9414f));
		mNodes.add(6, new Node(input, 0.0586f, 0.9414f));
		mNodes.add(7, new Node(input, 0.0586f, 0.5f));
		
		// Middle square, indices 8 to 15 in the same order, inset to 0.195 and 0.805.
		mNodes.add(8, new Node(input, 0.195f, 0.195f));
		mNodes.add(9, new Node(input, 0.5f, 0.195f));
		mNodes.add(10, new Node(input, 0.805f, 0.195f));
		mNodes.add(11, new Node(input, 0.805f, 0.5f));
		mNodes.add(12, new Node(input, 0.805f, 0.805f));
		mNodes.add(13, new Node(input, 0.5f, 0.805f));
		mNodes.add(14, new Node(input, 0.195f, 0.805f));
		mNodes.add(15, new Node(input, 0.195f, 0.5f));
		
		// Inner square, indices 16 to 23, inset to 0.332 and 0.668; each ring repeats the same
		// order, so index + 8 is the matching point one ring further in.
		mNodes.add(16, new Node(input, 0.332f, 0.332f));
		mNodes.add(17, new Node(input, 0.5f, 0.332f));
		mNodes.add(18, new Node(input, 0.668f, 0.332f));
		mNodes.add(19, new Node(input, 0.668f, 0.5f));
		mNodes.add(20, new Node(input, 0.668f, 0.668f));
		mNodes.add(21, new Node(input, 0.5f, 0.668f));
		mNodes.add(22, new Node(input, 0.332f, 0.668f));
		mNodes.add(23, new Node(input, 0.332f, 0.5f));

		// connect links both nodes, so each edge is added once; the ring closes with 7 back to 0.
		mNodes.get(0).connect(mNodes.get(1));
		mNodes.get(1).connect(mNodes.get(2));
		mNodes.get(2).connect(mNodes.get(3));
		mNodes.get(3).connect(mNodes.get(4));
		mNodes.get(4).connect(mNodes.get(5));
		mNodes.get(5).connect(mNodes.get(6));
		mNodes.get(6).connect(mNodes.get(7));
		mNodes.get(7).connect(mNodes.get(0));
		
		mNodes.get(8).connect(mNodes.get(9));
		mNodes.get(9).connect(mNodes.get(10));
		mNodes.get(10).connect(mNodes.get(11));
		mNodes.get(11).connect(mNodes.get(12));
		mNodes.get(12).connect(mNodes.get(13));
		mNodes.get(13).connect(mNodes.get(14));
		mNodes.get(14).connect(mNodes.get(15));
		mNodes.get(15).connect(mNodes.get(8));

		mNodes.get(16).connect(mNodes.get(17));
		mNodes.get(17).connect(mNodes.get(18));
		mNodes.get(18).connect(mNodes.get(19));
		mNodes.get(19).connect(mNodes.get(20));
		mNodes.get(20).connect(mNodes.get(21));
		mNodes.get(21).connect(mNodes.get(22));
		mNodes.get(22).connect(mNodes.get(23));
		mNodes.get(23).connect(mNodes.get(16));
		
		// Spokes join only the side midpoints across rings, e.g. 1-9-17; corners stay linked only
		// within their own square.
		mNodes.get(7).connect(mNodes.get(15));
		mNodes.get(15).connect(mNodes.get(23));
		
		mNodes.get(1).connect(mNodes.get(9));
		mNodes.get(9).connect(mNodes.get(17));
		
		mNodes.get(3).connect(mNodes.get(11));
		mNodes.get(11).connect(mNodes.get(19));
		
		mNodes.get(5).connect(mNodes.get(13));
		mNodes.get(13).connect(mNodes.get(21));
		
		// Each side of each square is a mill, e.g. 0, 1, 2 along the side at y 0.0586.
		mPossibleMills.add(0, new Mill(mNodes.get(0), mNodes.get(1), mNodes.get(2)));
		mPossibleMills.add(1, new Mill(mNodes.get(8), mNodes.get(9), mNodes.get(10)));
		mPossibleMills.add(2, new Mill(mNodes.get(16), mNodes.get(17), mNodes.get(18)));
		
		mPossibleMills.add(3, new Mill(mNodes.get(2), mNodes.get(3), mNodes.get(4)));
		mPossibleMills.add(4, new Mill(mNodes.get(10), mNodes.get(11), mNodes.get(12)));
		mPossibleMills.add(5, new Mill(mNodes.get(18), mNodes.get(19), mNodes.get(20)));
		
		mPossibleMills.add(6, new Mill(mNodes.get(4), mNodes.get(5), mNodes.get(6)));
		mPossibleMills.add(7, new Mill(mNodes.get(12), mNodes.get(13), mNodes.get(14)));
		mPossibleMills.add(8, new Mill(mNodes.get(20), mNodes.get(21), mNodes.get(22)));
		
		mPossibleMills.add(9, new Mill(mNodes.get(6), mNodes.get(7), mNodes.get(0)));
		mPossibleMills.add(10, new Mill(mNodes.get(14), mNodes.get(15), mNodes.get(8)));
		mPossibleMills.add(11, new Mill(mNodes.get(22), mNodes.get(23), mNodes.get(16)));
		
		// add with an index inserts and shifts later entries instead of replacing them, so the
		// list ends up with all 16 lines; the spoke mills follow the connecting edges, e.g. 7, 15,
		// 23.
		mPossibleMills.add(9, new Mill(mNodes.get(1), mNodes.get(9), mNodes.get(17)));
		mPossibleMills.add(10, new Mill(mNodes.get(3), mNodes.get(11), mNodes.get(19)));
		mPossibleMills.add(11, new Mill(mNodes.get(5), mNodes.get(13), mNodes.get(21)));
		mPossibleMills.add(11, new Mill(mNodes.get(7), mNodes.get(15), mNodes.get(23)));
	}
	
}
