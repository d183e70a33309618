/*
 * Three constants naming the touch states NONE, ZOOM and DRAG.
 */
package unnamed;

public enum TouchMode {
	NONE, ZOOM, DRAG;
}
