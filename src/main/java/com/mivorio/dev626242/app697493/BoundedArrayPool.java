/*
 * Supplies BoundedArray instances of one fixed capacity to RecycledElementPool, creating them on
 * demand and emptying them when they are recycled.
 */
package com.mivorio.dev626242.app697493;

import android.support.v7.widget.RecyclerView;

public final class BoundedArrayPool extends RecycledElementPool<BoundedArray>
{
	public RecyclerView.AdapterDataObserver observer;
	private int arrayCapacity;

	public BoundedArrayPool(int initialSize, int chunkSize, int arrayCapacity)
	{
		super(initialSize, chunkSize);
		this.arrayCapacity = arrayCapacity;
	}

	protected final BoundedArray createElement()
	{
		return new BoundedArray(this.arrayCapacity);
	}

	protected final void recycleElement(BoundedArray element)
	{
		if (element.items != null)
		{
			while (element.size > 0)
			{
				// Nulls slots from the top down and decrements size with each one, so a recycled
				// array ends at size 0 and keeps its backing array.
				element.items[element.size-- - 1] = null;
			}

		}
	}

	protected final BoundedArray[] newArray(int length)
	{
		return new BoundedArray[length];
	}
}
