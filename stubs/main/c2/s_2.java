package c2;

/** Stands in for compose ui-text's typeface result state as SessionState's dirty tracker reads it: the current value ({@code d}). */
public final class s_2 {
    public Object d;
}
