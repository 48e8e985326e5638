package com.rennedor.util;

import java.util.Vector;

/**
 * Sorts a Vector with a merge sort, ordering the elements by
 * <code>compare</code>.
 */
public abstract class VectorMergeSorter {

	/**
	 * Sorts in place and is stable. It uses a buffer as large as the vector, and an empty or
	 * one-element vector returns at once.
	 */
	public final void sort(Vector vector){
		int size = vector.size();
		Vector buffer = new Vector(size);
		buffer.setSize(size);
		mergeSort(vector, buffer, 0, size, this);    
	}

	private static void mergeSort(Vector vector, Vector buffer, int low,
	                              int high, VectorMergeSorter sorter)
	{
	    int length = high - low;

	    // zero or one element is already sorted
	    if (length <= 1) {
	        return;
	    }

	    // E.g. low 0, high 5 gives mid 2, halves [0,2) and [2,5).
	    int mid = low + length / 2;
	    mergeSort(vector, buffer, low, mid, sorter);
	    mergeSort(vector, buffer, mid, high, sorter);
	    
	    // merge two sorted array into one (second)
	    Vector src = vector;
	    Vector dst = buffer;
	    int p = low;
	    int q = mid;

	    for (int i = low; i < high; i++) {
	        if (p == mid) {    // left done
	            dst.setElementAt(src.elementAt(q++), i);
	        } else if (q == high) {   // right done
	        	dst.setElementAt(src.elementAt(p++), i);
	        } else if (sorter.compare(src.elementAt(q),
	        									src.elementAt(p)) < 0) {
	        	dst.setElementAt(src.elementAt(q++), i);
	        } else {   // ties take the left element
	        	dst.setElementAt(src.elementAt(p++), i);
	        }
	    }


	    // copy the content from second array back to first array
	    for (int i = low; i < high; i++) {
	    	// Copied back so the next merge level reads sorted halves from the vector.
	    	vector.setElementAt(buffer.elementAt(i), i);
	    }
	}
	
    public abstract int compare(Object o1, Object o2);
}
