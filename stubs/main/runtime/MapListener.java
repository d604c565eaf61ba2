package runtime;

/** Stand-in for a Compose runtime observer type that SwitchLambda kind 2 registers (library code nothing in the app runs). */
public interface MapListener {
}
