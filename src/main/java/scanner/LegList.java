/*
 * Parses a comma-separated string into Leg objects and answers questions about a two-leg
 * combination.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jutils.ComboUtils;

public class LegList
{
	/**
	 * EMPTY holds no legs.
	 */
	public static final LegList EMPTY = new LegList("");
	
	private final List legs = new ArrayList();
	
	public int getCount() {
		return legs.size();
	}
	
	public Leg getLeg(int n) {
		return (Leg) legs.get(n);
	}

	public LegList(String data)
	{
		if (ComboUtils.isNotEmpty(data))
		{
			for (StringTokenizer si=new StringTokenizer(data,","); si.hasMoreTokens(); )
			{
				Leg x2 = Leg.parse(si.nextToken());
				// Tokens for which Leg.parse returns null are dropped, so getCount can be lower
				// than the number of tokens.
				if (x2 != null)
					legs.add(x2);
			} 
		}
	}

	public Leg getSecondLeg() {
		if (getCount() == 2)
			 return getLeg(1);
		return null;
	}
	
	public Leg getFirstLeg() {
		if (getCount() == 2)
			 return getLeg(0);
		return null;
	}
	
	/**
	 * With exactly two legs, the second leg's ratio is used; otherwise the first leg's ratio is
	 * used, or 0 when there are no legs.
	 */
	public int getPrimaryLegCount() {
		Leg x2 = getSecondLeg();
		if (x2 != null)
			return x2.getRatio();
		else {
			int count=getCount();
			if (count > 0) count = getLeg(0).getRatio();
			return count; 
		}
	}
	
	public String toString() {
		return "ArLeg data [" + legs + "]";
	}
	
}
