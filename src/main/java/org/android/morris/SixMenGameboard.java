/*
 * Builds the six men's board: sixteen nodes on two square rings, their connections, and the eight
 * lines of three that count as mills. The base class is given the board's texture name, and the
 * subclass fills the inherited node and mill lists in index order, so later code can find a node
 * or mill by its position. Node positions are fractions of the board width, matching the
 * renderer's projection, whose x runs from 0 to 1.
 */
package org.android.morris;

import android.content.Context;

public class SixMenGameboard extends Gameboard {

  public SixMenGameboard(Context appContext, InputManager input, OpenGLRenderer renderer) {
    // This key must match a texture name the renderer loaded, such as "sixmenboard".
    super(appContext, input, renderer, "sixmenboard");
    
    // Add all nodes on the board
    // there are two rows with eight nodes in each row
    mNodes.add(0, new Node(input, 0.0586f, 0.0586f)); // top left
    // Outer nodes run clockwise from the top left. 0.0586 and 0.9414 add up to 1, so the ring is
    // centred. Each add appends, so the list index equals the given index.
    mNodes.add(1, new Node(input, 0.5f, 0.0586f)); // top middle
    mNodes.add(2, new Node(input, 0.9414f, 0.0586f)); // top right
    mNodes.add(3, new Node(input, 0.9414f, 0.5f)); // right middle
    mNodes.add(4, new Node(input, 0.9414f, 0.9414f)); // bottom right
    mNodes.add(5, new Node(input, 0.5f, 0.9414f)); // bottom middle
    mNodes.add(6, new Node(input, 0.0586f, 0.9414f)); // bottom left
    mNodes.add(7, new Node(input, 0.0586f, 0.5f)); // left middle
    // inner row
    mNodes.add(8, new Node(input, 0.195f, 0.195f));
    // The inner ring keeps the same clockwise order, offset by 8, so node 9 sits just inside node
    // 1. 0.195 + 0.805 = 1, so it is centred too.
    mNodes.add(9, new Node(input, 0.5f, 0.195f));
    mNodes.add(10, new Node(input, 0.805f, 0.195f));
    mNodes.add(11, new Node(input, 0.805f, 0.5f));
    mNodes.add(12, new Node(input, 0.805f, 0.805f));
    mNodes.add(13, new Node(input, 0.5f, 0.805f));
    mNodes.add(14, new Node(input, 0.195f, 0.805f));
    mNodes.add(15, new Node(input, 0.195f, 0.5f));
    
    //Connect  the nodes to the rings
    // outer ring
    mNodes.get(0).connect(mNodes.get(1));
    // Consecutive indices are linked, and the last connect closes the ring from 7 back to 0.
    mNodes.get(1).connect(mNodes.get(2));
    mNodes.get(2).connect(mNodes.get(3));
    mNodes.get(3).connect(mNodes.get(4));
    mNodes.get(4).connect(mNodes.get(5));
    mNodes.get(5).connect(mNodes.get(6));
    mNodes.get(6).connect(mNodes.get(7));
    mNodes.get(7).connect(mNodes.get(0));
    // inner ring
    mNodes.get(8).connect(mNodes.get(9));
    mNodes.get(9).connect(mNodes.get(10));
    mNodes.get(10).connect(mNodes.get(11));
    mNodes.get(11).connect(mNodes.get(12));
    mNodes.get(12).connect(mNodes.get(13));
    mNodes.get(13).connect(mNodes.get(14));
    mNodes.get(14).connect(mNodes.get(15));
    mNodes.get(15).connect(mNodes.get(8));
    // connect the rings
    mNodes.get(7).connect(mNodes.get(15));
    // Only middle nodes link across the rings. A corner such as node 0 appears in two connect
    // calls (with 1 and 7), and a middle such as node 1 in three (with 0, 2 and 9).
    mNodes.get(1).connect(mNodes.get(9));
    mNodes.get(3).connect(mNodes.get(11));
    mNodes.get(5).connect(mNodes.get(13));
    
    //generate Mills
    mPossibleMills.add(0, new Mill(mNodes.get(0), mNodes.get(1), mNodes.get(2)));
    // Each mill is one side of a square, running corner, middle, corner. No mill crosses between
    // the rings. Outer and inner mills alternate, and a corner such as node 2 belongs to two mills
    // (0 and 2).
    mPossibleMills.add(1, new Mill(mNodes.get(8), mNodes.get(9), mNodes.get(10)));
    mPossibleMills.add(2, new Mill(mNodes.get(2), mNodes.get(3), mNodes.get(4)));
    mPossibleMills.add(3, new Mill(mNodes.get(10), mNodes.get(11), mNodes.get(12)));
    mPossibleMills.add(4, new Mill(mNodes.get(4), mNodes.get(5), mNodes.get(6)));
    mPossibleMills.add(5, new Mill(mNodes.get(12), mNodes.get(13), mNodes.get(14)));
    mPossibleMills.add(6, new Mill(mNodes.get(6), mNodes.get(7), mNodes.get(0)));
    mPossibleMills.add(7, new Mill(mNodes.get(14), mNodes.get(15), mNodes.get(8)));

  }
}
