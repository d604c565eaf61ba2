/*
 * Turns a gzip-compressed byte array into a RouteSnapshot. It decompresses in 8 KiB reads and
 * aborts past 4 MiB, decodes the result as UTF-8 and parses it as JSON with the RouteSnapshot
 * serializer.
 */
package app.bluetooth;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public abstract class RouteSnapshotCodec {
    /**
     * Because unknown keys are ignored, extra keys in a payload are skipped instead of failing the
     * parse.
     */
    public static final kotlinx.serialization.json.Json json = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, new MappingFunction(1));

    public static RouteSnapshot decode(byte[] bytes) throws LinkException, IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bytes, "bytes");
        GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(bytes));
        String blobString;
        try {
            ByteArrayOutputStream blobOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = gzipInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                blobOutputStream.write(buffer, 0, read);
                // decompressed size is capped at 4 MiB
                if (blobOutputStream.size() > 4194304) {
                    throw new LinkException("estado demasiado grande");
                }
            }
            blobString = blobOutputStream.toString(kotlin.text.Charsets.UTF_8.name());
        } catch (Throwable th) {
            try {
                // Rethrows the original error after closeFinally closes the gzip stream, so the
                // first failure is the one reported.
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(gzipInputStream, th);
            }
        }
        gzipInputStream.close();
        kotlinx.serialization.KSerializer serializerSnapshot = RouteSnapshot.Companion.serializer();
        kotlin.jvm.internal.Intrinsics.checkNotNull(blobString);
        // A malformed or incomplete JSON payload fails here with the serializer's exception.
        return (RouteSnapshot) json.decodeFromString(serializerSnapshot, blobString);
    }
}
