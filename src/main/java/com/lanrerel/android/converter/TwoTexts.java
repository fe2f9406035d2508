package com.lanrerel.android.converter;

/**
 * One row of the result screen: text1 is the unit name, text2 the conversion shown under it.
 */
public class TwoTexts
{
	/**
	 * Both texts start null, and each getter returns null until its setter is called.
	 */
	private String text1;
	private String text2;

	public String getText1()
	{
		return text1;
	}

	public void setText1(String text1)
	{
		this.text1 = text1;
	}

	public String getText2()
	{
		return text2;
	}

	public void setText2(String text2)
	{
		this.text2 = text2;
	}
}
