/*
 * Mutable holder of four key arrays with their counts, plus length and size; the constructor
 * leaves each count zero and array null.
 */
package com.elvora.zipir;

public class ZipIrKeyState
{	
	public int length;
	public int count1 = 0;
	public int keys1[] = null;
	public int count2 = 0;
	public int keys2[] = null; 
	public int count3 = 0;
	public int keys3[] = null; 
	public int count4 = 0;
	public int keys4[] = null; 
	public int size = 0;
	
	public ZipIrKeyState()
	{
		count1 = 0;
		count2 = 0;
		count3 = 0;
		count4 = 0;
		keys1 = null;
		keys2 = null;
		keys3 = null;
		keys4 = null;
	}
	
}
