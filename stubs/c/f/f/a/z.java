/*
 * Stand-in for a QuickBlox video-call session: its opponents and type, and its state as the call
 * screen starts and hangs up the call (no media flows in the stand-in).
 */
package c.f.f.a;

import java.util.ArrayList;
import java.util.List;

public class z {
    public enum State { NEW, ACTIVE, CLOSED }

    private final List<Integer> opponents;
    private final b0 type;
    private State state = State.NEW;

    z(List<Integer> opponents, b0 type) {
        this.opponents = new ArrayList<>(opponents);
        this.type = type;
    }

    public List<Integer> getOpponents() {
        return opponents;
    }

    public b0 getConferenceType() {
        return type;
    }

    public State getState() {
        return state;
    }

    public void startCall() {
        if (state == State.NEW) {
            state = State.ACTIVE;
        }
    }

    public void hangUp() {
        state = State.CLOSED;
    }
}
