package com.belvalin.hs.healthcloud.common.support.codec;

import android.util.Base64;

import java.io.IOException;

public class BASE64Decoder {

  public byte[] decode(String text) throws IOException {
    try {
      return Base64.decode(text, Base64.DEFAULT);
    } catch (IllegalArgumentException e) {
      throw new IOException(e);
    }
  }
}
