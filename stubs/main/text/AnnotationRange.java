package text;

/** Stand-in for ui-text's AnnotatedString range, saved by MixedLambda kind 28. */
public final class AnnotationRange {
}
