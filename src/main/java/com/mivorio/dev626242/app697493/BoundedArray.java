/*
 * Holds a fixed-capacity array of Entry values, allocated on the first in-range write, whose size
 * is one past the highest index written with a non-null item. Reads outside that size, or before
 * any write, return null, and writes outside the capacity are ignored.
 */
package com.mivorio.dev626242.app697493;

import java.util.Arrays;

public final class BoundedArray implements ItemStore
{
	int size;
	Entry[] items;
	private int capacity;

	public BoundedArray()
	{
		this(10);
	}

	public BoundedArray(int capacity)
	{
		this.capacity = capacity;
	}

	public final Entry getItem(int index)
	{
		if (index >= 0 && index < this.size && this.items != null)
		{
			return this.items[index];
		}
		else
		{
			return null;
		}
	}

	public final void setItem(int index, Entry item)
	{
		if (index >= 0 && index < this.capacity)
		{
			if (this.items == null)
			{
				this.items = new Entry[this.capacity];
			}

			this.items[index] = item;
			// Size only grows here, so storing null leaves it unchanged. For example, with
			// capacity 10, setItem(4, x) makes size 5, and a later setItem(4, null) keeps it at 5.
			if (item != null && index >= this.size)
			{
				this.size = index + 1;
			}

		}
	}

	public final boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}
		else if (other == null)
		{
			return false;
		}
		else if (!this.getClass().equals(other.getClass()))
		{
			return false;
		}
		else
		{
			BoundedArray that = (BoundedArray) other;
			return EqualityUtils.equal(this.size, that.size) && Arrays.equals(this.items, that.items);
		}
	}

	public final int hashCode()
	{
		return HashCodeUtils.hash(851 + this.size, this.items);
	}

	public final String toString()
	{
		String result = this.getClass().getName() + "{";

		for (int i = 0; i < this.size; ++i)
		{
			if (i > 0)
			{
				result = result + ", ";
			}

			if (this.items[i] == null)
			{
				result = result + i + ":null";
			}
			else
			{
				result = result + i + ":" + this.items[i].toString();
			}
		}

		result = result + "}";
		return result;
	}
}
