package b;

/** Stands in for androidx.activity.ComponentActivity's static read that R8 left in LinkTask kind 3 (class initialisation only). */
public final class n_2 {
    public static int u;
}
