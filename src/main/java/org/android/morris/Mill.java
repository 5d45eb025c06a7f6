/*
 * Three board nodes forming one line; a stone is in it when its node is one of them.
 */
package org.android.morris;

public class Mill 
{
	public Node n1;
	public Node n2;
	public Node n3;
	
	public Mill(Node _n1, Node _n2, Node _n3)
    {
        n1 = _n1;
        n2 = _n2;
        n3 = _n3;
    }
	
	public boolean contains(Node n)
	{
		return (n == n1) || (n == n2) || (n == n3);
	}
	
	public boolean contains(Stone s)
	{
		Node n = s.getNode();
		return n != null ? contains(n) : false;

	}
}
