package com.google.qrfinder;

//	Store a triple (first, second, third) of finder patterns.

public final class FinderTriple
{
	final Quadrilateral first;
	final Quadrilateral second;
	final Quadrilateral third;

	//  instantiate a FinderTriple object from the first three patterns.
	public FinderTriple(Quadrilateral four_finders[])
	{
		// Only the first three entries are used. The array must hold at least three elements.
		first  = four_finders[0];
		second = four_finders[1];
		third  = four_finders[2];
	}
};
