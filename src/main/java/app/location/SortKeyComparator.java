package app.location;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 casts both elements to y4.h_2 and compares their d fields as Double. Any
                // other kind uses natural ordering, so mismatched elements throw
                // ClassCastException.
                return w6.k_2.m((Double) ((y4.h_2) obj).d, (Double) ((y4.h_2) obj2).d);
            default:
                return ((Comparable) obj).compareTo((Comparable) obj2);
        }
    }
}
