package input;

/** Stand-in for an unidentified library's input source type, taken by TaggedHolder's Source constructor. */
public interface Source {
}
