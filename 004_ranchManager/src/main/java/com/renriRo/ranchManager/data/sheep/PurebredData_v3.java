package com.renriRo.ranchManager.data.sheep;

import java.io.Serializable;

/**
 * The purebred record of a sheep from before purebred modules: registration number, distinguished
 * dam, blood typing, percentage code, 17 rows of two trait strings and 9 rows of six progeny
 * strings. The module classes take it over through cloneFromOld.
 */
public class PurebredData_v3 implements Serializable
{
	public String getRegistrationNumber()
	{
		return m_registrationNumber;
	}

	public boolean getDistinguishedDam()
	{
		return m_distinguishedDam;
	}

	public boolean isBloodTyped()
	{
		return m_isBloodTyped;
	}

	public int getPercentage()
	{
		return m_percentage;
	}

	/**
	 * Returns a copy, so changes to the result leave this record as it is.
	 */
	public String[][] getTraits()
	{
		return copy(m_traits);
	}

	public String[][] getProgency()
	{
		return copy(m_progency);
	}

	private static String[][] copy(String[][] values)
	{
		String[][] result = new String[values.length][];
		for (int y = 0; y < values.length; y++)
		{
			// Each row is cloned, because cloning only the outer array would share the rows with
			// this record.
			result[y] = values[y].clone();
		}
		return result;
	}

	protected String m_registrationNumber = "";
	protected boolean m_distinguishedDam = false;
	protected boolean m_isBloodTyped = false;
	protected int m_percentage = 0;
	protected String[][] m_traits = blank(17, 2);
	protected String[][] m_progency = blank(9, 6);

	private static String[][] blank(int rows, int columns)
	{
		// Every cell starts as "", never null.
		String[][] result = new String[rows][columns];
		for (int y = 0; y < rows; y++)
		{
			java.util.Arrays.fill(result[y], "");
		}
		return result;
	}
}
