package activity;

/** Stands in for androidx.activity.ComponentActivity's static read that R8 left in LinkTask kind 3 (class initialisation only). */
public final class ActivityStatics {
    public static int classInit;
}
