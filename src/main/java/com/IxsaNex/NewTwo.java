/*
 * Immutable pair of ints, set once in the constructor and read through two getters.
 */
package com.IxsaNex;

public class NewTwo
{
	private int _One = 0;
	private int _Two = 0;
	
	public NewTwo(int o, int t)
	{
		_One = o;
		_Two = t;
	}
	
	public int getOne()
	{
		return _One;
	}
	
	public int getTwo()
	{
		return _Two;
	}
}
