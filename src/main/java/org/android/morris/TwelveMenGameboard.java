/*
 * Builds a board of 24 nodes in three concentric square rings on a unit square whose top-left
 * corner is 0,0. Each ring takes eight consecutive indices, numbered clockwise from its top-left
 * corner, so corners have even offsets and side midpoints odd ones. The constructor creates the
 * nodes first. It then connects neighbours along each ring, side midpoints across rings and
 * corners diagonally across rings. Last, it fills mPossibleMills with the 20 three-node lines the
 * board allows.
 */
package org.android.morris;

import android.content.Context;

public class TwelveMenGameboard extends Gameboard {

	/*
	 * ctor
	 */
	public TwelveMenGameboard(Context appContext, InputManager input,
			OpenGLRenderer renderer) {

		// Adding indices 0 to 23 in turn keeps each list index equal to its node number only if
		// mNodes starts empty.
		super(appContext, input, renderer, "twelvemenboard");

		// Instantiate all nodes and add to mNodes (top-left is node0, clockwise
		// going)
		// so that array index=node number
		// 0,0 is top-left corner of gameboard, 1,1 bottom-right corner

		mNodes.add(0, new Node(input, 0.0586f, 0.0586f));
		mNodes.add(1, new Node(input, 0.5f, 0.0586f));
		mNodes.add(2, new Node(input, 0.9414f, 0.0586f));
		mNodes.add(3, new Node(input, 0.9414f, 0.5f));
		mNodes.add(4, new Node(input, 0.9414f, 0.9414f));
		mNodes.add(5, new Node(input, 0.5f, 0.9414f));
		mNodes.add(6, new Node(input, 0.0586f, 0.9414f));
		mNodes.add(7, new Node(input, 0.0586f, 0.5f));
		// The middle ring uses 0.195 and 0.805, each 0.305 from the centre 0.5; the outer ring
		// above sits 0.4414 from it.
		mNodes.add(8, new Node(input, 0.195f, 0.195f));
		mNodes.add(9, new Node(input, 0.5f, 0.195f));
		mNodes.add(10, new Node(input, 0.805f, 0.195f));
		mNodes.add(11, new Node(input, 0.805f, 0.5f));
		mNodes.add(12, new Node(input, 0.805f, 0.805f));
		mNodes.add(13, new Node(input, 0.5f, 0.805f));
		mNodes.add(14, new Node(input, 0.195f, 0.805f));
		mNodes.add(15, new Node(input, 0.195f, 0.5f));
		// The inner ring uses 0.332 and 0.668, each 0.168 from the centre.
		mNodes.add(16, new Node(input, 0.332f, 0.332f));
		mNodes.add(17, new Node(input, 0.5f, 0.332f));
		mNodes.add(18, new Node(input, 0.668f, 0.332f));
		mNodes.add(19, new Node(input, 0.668f, 0.5f));
		mNodes.add(20, new Node(input, 0.668f, 0.668f));
		mNodes.add(21, new Node(input, 0.5f, 0.668f));
		mNodes.add(22, new Node(input, 0.332f, 0.668f));
		mNodes.add(23, new Node(input, 0.332f, 0.5f));

		// Connect nodes of each ring together
		mNodes.get(0).connect(mNodes.get(1));
		mNodes.get(1).connect(mNodes.get(2));
		mNodes.get(2).connect(mNodes.get(3));
		mNodes.get(3).connect(mNodes.get(4));
		mNodes.get(4).connect(mNodes.get(5));
		mNodes.get(5).connect(mNodes.get(6));
		mNodes.get(6).connect(mNodes.get(7));
		mNodes.get(7).connect(mNodes.get(0));

		// These are the same eight ring links for the middle ring, closing with node 15 back to
		// node 8.
		mNodes.get(8).connect(mNodes.get(9));
		mNodes.get(9).connect(mNodes.get(10));
		mNodes.get(10).connect(mNodes.get(11));
		mNodes.get(11).connect(mNodes.get(12));
		mNodes.get(12).connect(mNodes.get(13));
		mNodes.get(13).connect(mNodes.get(14));
		mNodes.get(14).connect(mNodes.get(15));
		mNodes.get(15).connect(mNodes.get(8));

		// These are the inner ring links, closing with node 23 back to node 16.
		mNodes.get(16).connect(mNodes.get(17));
		mNodes.get(17).connect(mNodes.get(18));
		mNodes.get(18).connect(mNodes.get(19));
		mNodes.get(19).connect(mNodes.get(20));
		mNodes.get(20).connect(mNodes.get(21));
		mNodes.get(21).connect(mNodes.get(22));
		mNodes.get(22).connect(mNodes.get(23));
		mNodes.get(23).connect(mNodes.get(16));

		// Connect Outer Middle with Inner Middle
		mNodes.get(7).connect(mNodes.get(15));
		// Each spoke joins a side midpoint to the one just inside it, outer to middle, then middle
		// to inner.
		mNodes.get(15).connect(mNodes.get(23));
		mNodes.get(1).connect(mNodes.get(9));
		mNodes.get(9).connect(mNodes.get(17));
		mNodes.get(3).connect(mNodes.get(11));
		mNodes.get(11).connect(mNodes.get(19));
		mNodes.get(5).connect(mNodes.get(13));
		mNodes.get(13).connect(mNodes.get(21));

		// Connect corners diagonally
		mNodes.get(0).connect(mNodes.get(8));
		// Corners also link diagonally inward, as in 0-8-16. The corner-to-corner mills below
		// follow these lines.
		mNodes.get(8).connect(mNodes.get(16));
		mNodes.get(2).connect(mNodes.get(10));
		mNodes.get(10).connect(mNodes.get(18));
		mNodes.get(4).connect(mNodes.get(12));
		mNodes.get(12).connect(mNodes.get(20));
		mNodes.get(6).connect(mNodes.get(14));
		mNodes.get(14).connect(mNodes.get(22));

		// All possible mills
		// sides of each ring
		mPossibleMills.add(0, new Mill(mNodes.get(0), mNodes.get(1), mNodes
				.get(2)));
		// Ring sides are added top, right, bottom, left, and within each side outer, middle, then
		// inner ring.
		mPossibleMills.add(1, new Mill(mNodes.get(8), mNodes.get(9), mNodes
				.get(10)));
		mPossibleMills.add(2, new Mill(mNodes.get(16), mNodes.get(17), mNodes
				.get(18)));
		mPossibleMills.add(3, new Mill(mNodes.get(2), mNodes.get(3), mNodes
				.get(4)));
		mPossibleMills.add(4, new Mill(mNodes.get(10), mNodes.get(11), mNodes
				.get(12)));
		mPossibleMills.add(5, new Mill(mNodes.get(18), mNodes.get(19), mNodes
				.get(20)));
		mPossibleMills.add(6, new Mill(mNodes.get(4), mNodes.get(5), mNodes
				.get(6)));
		mPossibleMills.add(7, new Mill(mNodes.get(12), mNodes.get(13), mNodes
				.get(14)));
		mPossibleMills.add(8, new Mill(mNodes.get(20), mNodes.get(21), mNodes
				.get(22)));
		mPossibleMills.add(9, new Mill(mNodes.get(6), mNodes.get(7), mNodes
				.get(0)));
		mPossibleMills.add(10, new Mill(mNodes.get(14), mNodes.get(15), mNodes
				.get(8)));
		mPossibleMills.add(11, new Mill(mNodes.get(22), mNodes.get(23), mNodes
				.get(16)));

		// from the middle of an outer side inwards
		mPossibleMills.add(9, new Mill(mNodes.get(1), mNodes.get(9), mNodes
				.get(17)));
		// List.add(index, element) inserts and shifts later entries up, so the repeated indices 9,
		// 10 and 11 do not replace earlier mills, and all 20 are kept.
		mPossibleMills.add(10, new Mill(mNodes.get(3), mNodes.get(11), mNodes
				.get(19)));
		mPossibleMills.add(11, new Mill(mNodes.get(5), mNodes.get(13), mNodes
				.get(21)));
		mPossibleMills.add(11, new Mill(mNodes.get(7), mNodes.get(15), mNodes
				.get(23)));

		// from corner to corner
		mPossibleMills.add(9, new Mill(mNodes.get(0), mNodes.get(8), mNodes
				.get(16)));
		mPossibleMills.add(10, new Mill(mNodes.get(2), mNodes.get(10), mNodes
				.get(18)));
		mPossibleMills.add(11, new Mill(mNodes.get(4), mNodes.get(12), mNodes
				.get(20)));
		mPossibleMills.add(11, new Mill(mNodes.get(6), mNodes.get(14), mNodes
				.get(22)));
	}
}
