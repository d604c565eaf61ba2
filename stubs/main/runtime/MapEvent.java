package runtime;

/** Stand-in for a Compose runtime event type that SwitchLambda kind 2 hands on (library code nothing in the app runs). */
public interface MapEvent {
}
