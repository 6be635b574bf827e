/*
 * Tests whether bit 3 (value 8) is set; for example, 12 gives true and 4 gives false.
 */
package com.mivorio.dev626242.app697493;

public final class Flags 
{
	public static boolean hasFlagEight(int value)
	{
		return (value & 8) == 8;
	}
}
