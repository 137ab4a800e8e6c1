/*
 * Three-way value naming a side: Self, Other, or None for neither.
 */
package com.IxsaNex;

public enum Side {
	Self,
	Other,
	None;
}
