/*
 * Stand-in for the QuickBlox SDK's string list (a user's tags).
 */
package c.f.c.n;

import java.util.ArrayList;

public class i<T> extends ArrayList<T> {
}
