package com.mivorio.dev626242.app697493;

import java.util.Arrays;

/**
 * Pool of elements addressed by position. When elements is at least capacity long, position is the
 * slot and positions may be null. Otherwise slot = position % length, positions[slot] holds the
 * owner position, and -1 means unowned.
 */
public abstract class RecycledElementPool<E>
{
	private int chunkSize;
	private int initialSize;
	private E[] elements;
	private int[] positions;
	private int capacity;

	protected RecycledElementPool(int initialSize, int chunkSize)
	{
		this.initialSize = initialSize;
		this.chunkSize = chunkSize;
	}

	protected abstract E createElement();

	public final void ensureCapacity(int minLength, int newCapacity)
	{
		if (this.elements != null && minLength > this.elements.length)
		{
			// Grows in whole chunks. With chunkSize 10, a minLength of 25 gives 3 chunks = 30
			// slots, and so does a minLength of 20.
			int chunks = minLength / this.chunkSize + 1;
			int newLength = this.chunkSize * chunks;
			if (this.positions != null)
			{
				if (this.elements != null && this.elements.length >= this.positions.length)
				{
					E[] newElements = this.newArray(newLength);
					int[] newPositions = new int[newLength];
					Arrays.fill(newPositions, -1);

					for (int slot = 0; slot < this.positions.length; ++slot)
					{
						int owner = this.positions[slot];
						if (owner != -1)
						{
							// Owned elements are rehashed by their recorded position into the
							// larger array. Unowned ones, and one displaced by another owner of the
							// same new slot, are recycled instead of moved.
							int newSlot = owner % newElements.length;
							if (newElements[newSlot] != null)
								this.recycleElement(newElements[newSlot]);
							newElements[newSlot] = this.elements[slot];
							newPositions[newSlot] = owner;
						}
						else if (this.elements[slot] != null)
							this.recycleElement(this.elements[slot]);
					}

					this.elements = newElements;
					this.positions = newPositions;
				}
				else
					throw new IllegalStateException("positions.length > elements.length");
			}
			else if (this.elements != null)
			{
				E[] newElements = this.newArray(newLength);
				System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
				this.elements = newElements;
			}
		}

		// For the first allocation, a capacity within max(minLength, initialSize) gets a direct
		// array. A larger one gets a ring of max(minLength, chunkSize) slots, all marked -1.
		if (this.elements == null)
			if (newCapacity <= Math.max(minLength, this.initialSize))
			{
				this.elements = this.newArray(Math.max(newCapacity, minLength));
				this.positions = null;
			}
			else
			{
				int length = Math.max(minLength, this.chunkSize);
				this.elements = this.newArray(length);
				this.positions = new int[length];
				Arrays.fill(this.positions, -1);
			}

		this.capacity = newCapacity;
	}

	protected abstract void recycleElement(E element);

	protected abstract E[] newArray(int size);

	public final E getElement(int position)
	{
		this.ensureCapacity(this.elements != null ? this.elements.length : this.chunkSize, this.capacity);
		if (this.elements != null)
		{
			if (this.elements.length >= this.capacity)
			{
				if (this.elements[position] == null)
					this.elements[position] = this.createElement();
				return this.elements[position];
			}
			else
			{
				// With length 8, position 19 maps to slot 3. An element there owned by another
				// position is recycled in place and reassigned, not replaced.
				int index = position % this.elements.length;
				if (this.elements[index] != null)
				{
					if (this.positions == null || this.positions[index] != position)
					{
						this.recycleElement(this.elements[index]);
					}
				}
				else
				{
					this.elements[index] = this.createElement();
				}

				if (this.positions != null)
					this.positions[index] = position;
				return this.elements[index];
			}
		}

		return null;
	}
}
