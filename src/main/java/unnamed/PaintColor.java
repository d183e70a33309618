/*
 * Fixed set of eleven named colours; each constant's ordinal follows its declaration order.
 */
package unnamed;

public enum PaintColor {
	red, yellow, blue, black, orange, purple, cyan, navy, grey, brown, aqua;
}
