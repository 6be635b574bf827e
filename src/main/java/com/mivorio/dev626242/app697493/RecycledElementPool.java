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

	public final void ensureCapacity(int keepTail, int newCapacity)
	{
		int toCreate;
		int anotherSize;
		if (this.elements != null && keepTail > this.elements.length)
		{
			// Grows in whole chunks. With chunkSize 10, a keepTail of 25 gives 3 chunks = 30
			// slots, and so does a keepTail of 20.
			toCreate = keepTail / this.chunkSize + 1;
			anotherSize = this.chunkSize * toCreate;
			if (this.positions != null)
			{
				if (this.elements != null && this.elements.length >= this.positions.length)
				{
					E[] newElements = this.newArray(anotherSize);
					int[] newPositions = new int[anotherSize];
					Arrays.fill(newPositions, -1);

					E element;
					for (anotherSize = 0; anotherSize < this.positions.length; ++anotherSize)
					{
						toCreate = this.positions[anotherSize];
						if (toCreate != -1)
						{
							// Owned elements are rehashed by their recorded position into the
							// larger array. Unowned ones, and one displaced by another owner of the
							// same new slot, are recycled instead of moved.
							keepTail = toCreate % newElements.length;
							if (newElements[keepTail] != null)
								this.recycleElement(newElements[keepTail]);
							newElements[keepTail] = this.elements[anotherSize];
							newPositions[keepTail] = toCreate;
						}
						else if ((element = this.elements[anotherSize]) != null)
							this.recycleElement(element);
					}

					this.elements = newElements;
					this.positions = newPositions;
				}
				else
					throw new IllegalStateException("positions.length > elements.length");
			}
			else if (this.elements != null)
			{
				E[] newElements = this.newArray(anotherSize);
				System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
				this.elements = newElements;
			}
		}

		// For the first allocation, a capacity within max(keepTail, initialSize) gets a direct
		// array. A larger one gets a ring of max(keepTail, chunkSize) slots, all marked -1.
		if (this.elements == null)
			if (newCapacity <= Math.max(keepTail, this.initialSize))
			{
				this.elements = this.newArray(Math.max(newCapacity, keepTail));
				this.positions = null;
			}
			else
			{
				toCreate = Math.max(keepTail, this.chunkSize);
				this.elements = this.newArray(toCreate);
				this.positions = new int[toCreate];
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
