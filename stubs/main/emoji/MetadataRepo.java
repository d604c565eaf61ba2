package emoji;

/** Stands in for emoji2's MetadataRepo as SessionState.processInput reads it: the trie root ({@code f}). */
public final class MetadataRepo {
    public MetadataNode f;
}
