package app.bluetooth;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public abstract class RouteSnapshotCodec {
    /**
     * Uses the JSON configuration from MappingFunction variant 1.
     */
    public static final l6.p_2 json = o5.a_2.c(new MappingFunction(1));

    /**
     * Input is gzip-compressed JSON. An oversized payload raises LinkException, and a malformed
     * stream raises IOException.
     */
    public static RouteSnapshot decode(byte[] bytes) throws LinkException, IOException {
        m5.j_2.e("bytes", bytes);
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
            blobString = blobOutputStream.toString(u5.a_2.a.name());
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // On failure the stream is closed with th attached, and then th propagates.
                w6.c_2.o(gzipInputStream, th);
            }
        }
        gzipInputStream.close();
        g6.a_2 serializerSnapshot = RouteSnapshot.Companion.serializer();
        m5.j_2.b(blobString);
        RouteSnapshot routeSnapshot = (RouteSnapshot) json.a(serializerSnapshot, blobString);
        return routeSnapshot;
    }
}
