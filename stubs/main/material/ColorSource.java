package material;

/** Stand-in for material3's ColorProducer as its private ripple node reads it. */
public interface ColorSource {
    long value();
}
