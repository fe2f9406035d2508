/*
 * Converts a numeric string between eight scales numbered 0 to 7, choosing one formula per
 * (fromScale, toScale) pair in a chain of if-else branches. Most formulas remove the source
 * scale's offset, multiply by the factor string dvalues[fromScale], divide by dvalues[toScale],
 * and add the target scale's offset. Scale 6 runs downward, so its formulas subtract the input or
 * the scaled value from a constant. A few pairs among scales 4, 5, 6 and 7 use fixed ratios and
 * ignore dvalues. Results come back as Double.toString text, and pairs with no branch return value
 * unchanged.
 */
package com.lanrerel.android.converter;

public class TempConversions 
{
	/**
	 * value and every dvalues entry that a branch reads must parse with Double.parseDouble, or a
	 * NumberFormatException propagates; dvalues needs at least max(fromScale, toScale)+1 entries
	 * for the branches that read it.
	 */
	public static String doTempConversions(String value, int fromScale, int toScale, String[] dvalues)
	{
		if(fromScale == 0 && toScale == 1)
		{
			// Worked example with made-up factors: value "100", dvalues[0] "9" and dvalues[1] "5"
			// give 100*9/5+32 = 212, returned as "212.0".
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+32);
		}
		else if(fromScale == 0 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+273.15);
		}
		else if(fromScale == 0 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+491.67);
		}
		else if(fromScale == 0 && toScale == 4)
		{
			// Neither scale 0 nor scale 4 has an offset here, so only the factor ratio applies.
			return Double.toString((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 0 && toScale == 5)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+7.5);
		}
		else if(fromScale == 0 && toScale == 6)
		{
			// Scale 6 counts down from a fixed point: the input is subtracted from 100 before
			// scaling, so value 100 gives 0.0, and value 0 gives 100 times dvalues[0]/dvalues[6].
			return Double.toString(((100.00-Double.parseDouble(value))*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 0 && toScale == 7)
		{
			return Double.toString((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 1 && toScale == 0)
		{
			// From scale 1 the offset 32 is removed before scaling; with the same example factors,
			// "212" with dvalues[1] "5" and dvalues[0] "9" gives 180*5/9 = 100.0.
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 1 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+273.15);
		}
		else if(fromScale == 1 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+491.67);
		}
		else if(fromScale == 1 && toScale == 4)
		{
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 1 && toScale == 5)
		{
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+7.5);
		}
		else if(fromScale == 1 && toScale == 6)
		{
			// Reversed target again, here measured down from 212 on scale 1.
			return Double.toString(((212.00-Double.parseDouble(value))*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 1 && toScale == 7)
		{
			return Double.toString(((Double.parseDouble(value)-32)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 2 && toScale == 0)
		{
			// From scale 2 the offset 273.15 is removed first; the same offset is added back in
			// the branches that target scale 2.
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 2 && toScale == 1)
		{
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+32);
		}
		else if(fromScale == 2 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+491.67);
		}
		else if(fromScale == 2 && toScale == 4)
		{
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 2 && toScale == 5)
		{
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+7.5);
		}
		else if(fromScale == 2 && toScale == 6)
		{
			// 373.15 on scale 2 is where scale 6 reads zero, just as 100 does on scale 0 and 212
			// on scale 1.
			return Double.toString(((373.15-Double.parseDouble(value))*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 2 && toScale == 7)
		{
			return Double.toString(((Double.parseDouble(value)-273.15)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 3 && toScale == 0)
		{
			// Scale 3's offset is 491.67, the same constant that is added in branches targeting
			// it.
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 3 && toScale == 1)
		{
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+32);
		}
		else if(fromScale == 3 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+273.15);
		}
		else if(fromScale == 3 && toScale == 4)
		{
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 3 && toScale == 5)
		{
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+7.5);
		}
		else if(fromScale == 3 && toScale == 6)
		{
			// 671.67 is scale 3's reading at scale 6's zero.
			return Double.toString(((671.67-Double.parseDouble(value))*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 3 && toScale == 7)
		{
			return Double.toString(((Double.parseDouble(value)-491.67)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 4 && toScale == 0)
		{
			return Double.toString((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 4 && toScale == 1)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+32);
		}
		else if(fromScale == 4 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+273.15);
		}
		else if(fromScale == 4 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+491.67);
		}
		else if(fromScale == 4 && toScale == 5)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]))+7.5);
		}
		else if(fromScale == 4 && toScale == 6)
		{
			// This branch and the next use fixed ratios rather than dvalues; for example, value 0
			// gives (80-0)*15/8 = 150.0.
			return Double.toString(((80.00-Double.parseDouble(value))*15.00)/
				8.00);
		}
		else if(fromScale == 4 && toScale == 7)
		{
			// Example: value 80 gives 80*33/80 = 33.0.
			return Double.toString((Double.parseDouble(value)*33.00)/
				80.00);
		}
		else if(fromScale == 5 && toScale == 0)
		{
			// Scale 5 carries an offset of 7.5, removed here and added back when scale 5 is the
			// target.
			return Double.toString(((Double.parseDouble(value)-7.5)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 5 && toScale == 1)
		{
			return Double.toString(((Double.parseDouble(value)-7.5)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+32);
		}
		else if(fromScale == 5 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)-7.5)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+273.15);
		}
		else if(fromScale == 5 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)-7.5)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+491.67);
		}
		else if(fromScale == 5 && toScale == 4)
		{
			return Double.toString(((Double.parseDouble(value)-7.5)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 5 && toScale == 6)
		{
			// Fixed ratio 20/7, measured down from 60: value 60 gives 0.0, and value 7.5 gives
			// 52.5*20/7 = 150.0.
			return Double.toString(((60.00-Double.parseDouble(value))*20.00)/
				7.00);
		}
		else if(fromScale == 5 && toScale == 7)
		{
			// Example: value 7.5 gives 0.0, and value 42.5 gives 35*22/35 = 22.0.
			return Double.toString(((Double.parseDouble(value)-7.5)*22.00)/
				35.00);
		}
		else if(fromScale == 6 && toScale == 0)
		{
			// Inverse of the 0 to 6 branch: the scaled value is subtracted from 100, so input 0
			// maps to 100.0.
			return Double.toString((100.00-(Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])));
		}
		else if(fromScale == 6 && toScale == 1)
		{
			return Double.toString((212.00-(Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])));
		}
		else if(fromScale == 6 && toScale == 2)
		{
			return Double.toString((373.15-(Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])));
		}
		else if(fromScale == 6 && toScale == 3)
		{
			return Double.toString((671.67-(Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])));
		}
		else if(fromScale == 6 && toScale == 4)
		{
			// Fixed ratio 8/15, measured down from 80: value 150 gives 80-80 = 0.0, the inverse of
			// the 4 to 6 branch.
			return Double.toString((80.00-(Double.parseDouble(value)*8.00)/15.00));
		}
		else if(fromScale == 6 && toScale == 5)
		{
			// Example: value 150 gives 60-52.5 = 7.5, the inverse of the 5 to 6 branch.
			return Double.toString((60.00-(Double.parseDouble(value)*7.00)/20.00));
		}
		else if(fromScale == 6 && toScale == 7)
		{
			// Fixed ratio 11/50, measured down from 33: value 0 gives 33.0, and value 150 gives
			// 0.0.
			return Double.toString((33.00-(Double.parseDouble(value)*11.00)/50.00));
		}
		else if(fromScale == 7 && toScale == 0)
		{
			// Scale 7 has no offset, so only the factor ratio applies.
			return Double.toString((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale]));
		}
		else if(fromScale == 7 && toScale == 1)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+32));
		}
		else if(fromScale == 7 && toScale == 2)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+273.15));
		}
		else if(fromScale == 7 && toScale == 3)
		{
			return Double.toString(((Double.parseDouble(value)*Double.parseDouble(dvalues[fromScale]))/
				Double.parseDouble(dvalues[toScale])+491.67));
		}
		else if(fromScale == 7 && toScale == 4)
		{
			// Fixed ratio 80/33, the inverse of the 4 to 7 branch: value 33 gives 80.0.
			return Double.toString((Double.parseDouble(value)*80.00)/33.00);
		}
		else if(fromScale == 7 && toScale == 5)
		{
			// Inverse of the 5 to 7 branch: value 22 gives 22*35/22+7.5 = 42.5.
			return Double.toString((Double.parseDouble(value)*35.00)/22.00+7.5);
		}
		else if(fromScale == 7 && toScale == 6)
		{
			// Inverse of the 6 to 7 branch: value 0 gives 33*50/11 = 150.0.
			return Double.toString(((33.00-Double.parseDouble(value))*50.00)/
				11.00);
		}
		// Reached when fromScale equals toScale or either is outside 0..7; the input string is
		// returned without being parsed, so non-numeric text raises no exception here.
		return value;
	}	
}
