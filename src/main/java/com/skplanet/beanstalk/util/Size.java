/*
 * Holds a mutable width and height as ints, starting at 0 by 0; the copy constructor and set(Size)
 * copy both fields from a non-null Size.
 */
package com.skplanet.beanstalk.util;

public class Size {
	int width;
	int height;
	
	public Size() {
		this.width = 0;
		this.height = 0;
	}
	
	public Size(int w, int h) {
		this.width = w;
		this.height = h;
	}
	
	public Size(Size size) {
		this.width = size.width;
		this.height = size.height;
	}
	
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	public void set(int w, int h) {
		this.width = w;
		this.height = h;
	}
	public void set(Size size) {
		this.width = size.width;
		this.height = size.height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setWidth(int width) {
		this.width = width;
	}
}
