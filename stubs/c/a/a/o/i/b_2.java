/*
 * Stand-in for the image loader's disk cache strategy.
 */
package c.a.a.o.i;

public enum b_2 {
    ALL
}
