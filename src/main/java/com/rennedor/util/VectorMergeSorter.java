package com.rennedor.util;

import java.util.Vector;

/**
 * Sorts a Vector with a merge sort, ordering the elements by
 * <code>compare</code>.
 */
public abstract class VectorMergeSorter {

	public final void sort(Vector vector){
		Vector firstv = vector;
		int ndefaultSize = firstv.size();
		Vector secondv = new Vector(ndefaultSize);
		secondv.setSize(ndefaultSize);
		mergeSort(firstv, secondv, 0, ndefaultSize, this);    
	}

	private static void mergeSort(Vector firstv, Vector secondv, int low,
	                              int high, VectorMergeSorter comparatorSorter)
	{
	    int length = high - low;

	    // zero or one element is already sorted
	    if (length <= 1) {
	        return;
	    }

	    int mid = low + length / 2;
	    mergeSort(firstv, secondv, low, mid, comparatorSorter);
	    mergeSort(firstv, secondv, mid, high, comparatorSorter);
	    
	    // merge two sorted array into one (second)
	    Vector src = firstv;
	    Vector dst = secondv;
	    int p = low;
	    int q = mid;

	    for (int i = low; i < high; i++) {
	        if (p == mid) {    // left done
	            dst.setElementAt(src.elementAt(q++), i);
	        } else if (q == high) {   // right done
	        	dst.setElementAt(src.elementAt(p++), i);
	        } else if (comparatorSorter.compare(src.elementAt(q),
	        									src.elementAt(p)) < 0) {
	        	dst.setElementAt(src.elementAt(q++), i);
	        } else {   // ties take the left element
	        	dst.setElementAt(src.elementAt(p++), i);
	        }
	    }


	    // copy the content from second array back to first array
	    for (int i = low; i < high; i++) {
	    	firstv.setElementAt(secondv.elementAt(i), i);
	    }
	}
	
    public abstract int compare(Object o1, Object o2);
}
