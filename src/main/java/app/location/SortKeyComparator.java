package app.location;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 casts both elements to Pair and compares their first fields as Double. Any
                // other kind uses natural ordering, so mismatched elements throw
                // ClassCastException.
                return ComparisonsKt.compareValues((Double) ((Pair) obj).getFirst(), (Double) ((Pair) obj2).getFirst());
            default:
                return ((Comparable) obj).compareTo((Comparable) obj2);
        }
    }
}
