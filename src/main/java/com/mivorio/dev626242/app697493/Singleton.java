/*
 * Holds one instance, created when the nested SingletonHolder class is first initialized.
 */
package com.mivorio.dev626242.app697493;

public final class Singleton 
{
	private Singleton()
	{
	}

	static final class SingletonHolder
	{
		public static final Singleton INSTANCE = new Singleton();
	}
}
