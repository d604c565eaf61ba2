package b3;

/** Stands in for emoji2's MetadataRepo as SessionState.processInput reads it: the trie root ({@code f}). */
public final class v_2 {
    public u_2 f;
}
