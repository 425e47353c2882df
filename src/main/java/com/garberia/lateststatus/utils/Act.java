/*
 * Four direction constants, each naming a start edge and an end edge.
 */
package com.garberia.lateststatus.utils;

public enum Act {
	RIGHT_TO_LEFT,
	LEFT_TO_RIGHT,
	BOTTOM_TO_TOP,
	TOP_TO_BOTTOM


}
