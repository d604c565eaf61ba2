/*
 * Encodes and decodes DriverPairing as a three-element structure named pairing, driver_id and
 * paired_at, all required. The static block builds the single INSTANCE and its descriptor.
 * serialize writes elements 0 to 2 in order. deserialize accepts them in any order, records each
 * in a bit mask, and hands the mask to DriverPairing's checking constructor, so a missing element
 * fails the decode. Element indices, childSerializers order and descriptor order must stay
 * aligned.
 */
package app.pairing;

import app.bluetooth.Pairing;
import app.bluetooth.PairingSerializer;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public final class DriverPairingSerializer implements GeneratedSerializer {
   public static final DriverPairingSerializer INSTANCE;

   private static final SerialDescriptor descriptor;

   @Override
   public final KSerializer[] childSerializers() {
      // The order matches element indices 0, 1 and 2: the Pairing, the String driver id and the
      // Long timestamp.
      return new KSerializer[]{PairingSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
   }

   @Override
   public final KSerializer[] typeParametersSerializers() {
      // DriverPairing has no type parameters, so the interface default is used.
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      DriverPairing driverPairing = (DriverPairing)value;
      SerialDescriptor descriptor = DriverPairingSerializer.descriptor;
      // beginStructure and the matching endStructure must bracket every element write.
      CompositeEncoder structure = encoder.beginStructure(descriptor);
      structure.encodeSerializableElement(descriptor, 0, PairingSerializer.INSTANCE, driverPairing.pairing);
      structure.encodeStringElement(descriptor, 1, driverPairing.driverId);
      structure.encodeLongElement(descriptor, 2, driverPairing.pairedAt);
      structure.endStructure(descriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = DriverPairingSerializer.descriptor;
      CompositeDecoder structure = decoder.beginStructure(descriptor);
      boolean reading = true;
      int seen = 0;
      Pairing pairing = null;
      String driverId = null;
      long pairedAt = 0L;

      while(reading) {
         // Elements may arrive in any order; DECODE_DONE ends the loop.
         int index = structure.decodeElementIndex(descriptor);
         if (index != CompositeDecoder.DECODE_DONE) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // Any index outside 0..2 aborts the decode.
                     throw new UnknownFieldException(index);
                  }

                  pairedAt = structure.decodeLongElement(descriptor, 2);
                  seen |= 4;
               } else {
                  driverId = structure.decodeStringElement(descriptor, 1);
                  seen |= 2;
               }
            } else {
               // The previously decoded pairing is passed as the prior value, so a repeated
               // element receives it; the bit is set either way.
               pairing = (Pairing)structure.decodeSerializableElement(descriptor, 0, PairingSerializer.INSTANCE, pairing);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      // The structure is closed before construction; the constructor then throws if any of the
      // three bits is missing, so a seen value of 5 means driver_id was absent.
      structure.endStructure(descriptor);
      return new DriverPairing(seen, pairing, driverId, pairedAt);
   }

   static {
      DriverPairingSerializer serializer = new DriverPairingSerializer();
      INSTANCE = serializer;
      // INSTANCE is assigned first because the descriptor takes the serializer; 3 is the element
      // count.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("site.zallarix.vectos.driver.data.DriverPairing", serializer, 3);
      // false marks each element as non-optional, matching the mask check on decode.
      generatedDescriptor.addElement("pairing", false);
      generatedDescriptor.addElement("driver_id", false);
      generatedDescriptor.addElement("paired_at", false);
      descriptor = generatedDescriptor;
   }
}
