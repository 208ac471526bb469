/*
 * Specializes RttiExtractor for passports: it passes the image-to-byte-array converter to the base
 * class and marks each RTTI request with an id type of passport.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;

import javax.inject.Inject;

public class RttiPassportExtractor
        extends com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor {

   @Inject
   public RttiPassportExtractor(IImageToByteArray byteArrayConverter) {
      super(byteArrayConverter);
   }

   @Override
   public void updateRttiRequest(RttiRequest request) {
      String idType = "passport";

      request.addStringPart("xIdType", idType);
   }
}
