/*
 * Stand-in for a QuickBlox video-call session: its opponents, and its state as the call screen
 * starts and hangs up the call (no media flows in the stand-in).
 */
package c.f.f.a;

import java.util.ArrayList;
import java.util.List;

public class z {
    public enum State { NEW, ACTIVE, CLOSED }

    private final List<Integer> opponents;
    private State state = State.NEW;

    z(List<Integer> opponents) {
        this.opponents = new ArrayList<>(opponents);
    }

    public List<Integer> getOpponents() {
        return opponents;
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
