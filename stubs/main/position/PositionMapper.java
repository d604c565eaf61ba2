package position;

/** Stand-in for Compose UI's internal PositionCalculator (screen to local), used by TaggedHolder.produce. */
public interface PositionMapper {
    long toLocal(long screenPosition);
}
