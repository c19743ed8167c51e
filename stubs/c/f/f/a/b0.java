/*
 * Stand-in for QuickBlox's conference type.
 */
package c.f.f.a;

public enum b0 {
    QB_CONFERENCE_TYPE_VIDEO,
    QB_CONFERENCE_TYPE_AUDIO
}
