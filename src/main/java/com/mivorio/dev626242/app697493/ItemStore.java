/*
 * Index-based read and write access to Entry items, implemented by BoundedArray.
 */
package com.mivorio.dev626242.app697493;

public interface ItemStore
{
	Entry getItem(int index);

	void setItem(int index, Entry item);
}
