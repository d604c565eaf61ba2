/*
 * Seals and opens frames with AES-GCM, using a separate key and a separate 64-bit counter for each
 * direction. Each nonce is built from a direction constant and the current counter, so frames must
 * be opened in the same order they were sealed. One dropped or repeated frame makes every later
 * frame fail to open.
 */
package app.bluetooth;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class AesGcmChannel {
    /**
     * Advanced once per encrypt that passes the kind check, even if the cipher then throws, so no
     * counter value is used twice.
     */
    public long sendCounter;
    /**
     * Advanced only after a frame's tag verifies, so a rejected frame leaves the expected counter
     * unchanged.
     */
    public long receiveCounter;
    public final javax.crypto.spec.SecretKeySpec encryptKey;
    public final javax.crypto.spec.SecretKeySpec decryptKey;

    public AesGcmChannel(byte[] sendKey, byte[] receiveKey) {
        this.encryptKey = new javax.crypto.spec.SecretKeySpec(sendKey, "AES");
        this.decryptKey = new javax.crypto.spec.SecretKeySpec(receiveKey, "AES");
    }

    public final byte[] encrypt(byte kind, byte[] plain) {
        try {
            // Byte is signed, so kinds 128 to 255 read as negative and are rejected along with 0
            // to 15.
            if (kind < 16 || kind == 127) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            long counter = this.sendCounter++;
            // Big-endian int 1 then the counter; counter 5 gives 00 00 00 01 followed by seven
            // zero bytes and 05.
            byte[] nonce = ByteBuffer.allocate(12).putInt(1).putLong(counter).array();
            java.security.spec.AlgorithmParameterSpec gcmParam = new javax.crypto.spec.GCMParameterSpec(128, nonce);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, encryptKey, gcmParam);
            // The kind byte is covered by the tag, so changing the frame's first byte makes
            // decrypt fail.
            cipher.updateAAD(new byte[]{kind, 1});
            byte[] header = {kind};
            byte[] ciphertext = cipher.doFinal(plain);
            Intrinsics.checkNotNullExpressionValue(ciphertext, "doFinal(...)");
            return kotlin.collections.ArraysKt.plus(header, ciphertext);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final kotlin.Pair decrypt(byte[] frame) throws LinkException {
        // 17 bytes is the kind byte plus the 16-byte tag, which is the size of a frame for an
        // empty message.
        if (frame.length < 17) {
            throw new LinkException("mensaje inválido");
        }
        byte kindByte = frame[0];
        if ((kindByte >= 16) && (kindByte != 127)) {
            byte[] plain;
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                java.security.Key key = decryptKey;
                long counter = this.receiveCounter;
                byte[] nonce = ByteBuffer.allocate(12).putInt(2).putLong(counter).array();
                java.security.spec.AlgorithmParameterSpec gcmParam = new javax.crypto.spec.GCMParameterSpec(128, nonce);
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, gcmParam);
                cipher.updateAAD(new byte[]{kindByte, 1});
                plain = cipher.doFinal(frame, 1, frame.length - 1);
            } catch (java.security.GeneralSecurityException e) {
                // A wrong counter gives a wrong nonce, so replayed or reordered frames fail the
                // tag check just like altered ones.
                throw new LinkException("mensaje alterado o repetido");
            }
            this.receiveCounter += 1;
            return new kotlin.Pair(kindByte, plain);
        }
        throw new LinkException("mensaje inválido");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
