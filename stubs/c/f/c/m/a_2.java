/*
 * Stand-in for the QuickBlox SDK's response exception: b() is the HTTP status.
 */
package c.f.c.m;

public class a_2 extends Exception {
    private final int status;

    public a_2(int status, String message) {
        super(message);
        this.status = status;
    }

    public int b() {
        return status;
    }
}
