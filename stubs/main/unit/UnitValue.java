package unit;

/** Stand-in for the boxed ui-unit TextUnit (its box constructor is synthetic), saved by MixedLambda kind 24. */
public final class UnitValue {
    public final long packedValue;

    public UnitValue(long packedValue) {
        this.packedValue = packedValue;
    }
}
