/*
 * Hashes strings with SHA-256 for JS. sha256 hashes a single value, while sha256Contacts walks a
 * contact list and replaces its email and phone values with their hashes. Both go through
 * sha256FromString, and both report any exception by rejecting the promise.
 */
package com.veldatix.android;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class RNHashHelper extends ReactContextBaseJavaModule {
  private static final String MODULE_NAME = "RNHashHelper";

  RNHashHelper(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Returns the digest of the UTF-8 bytes as lowercase hex, two digits per byte, 64 characters in
   * all; a null input throws NullPointerException, which callers turn into a rejection.
   */
  private String sha256FromString(String input)
      throws NoSuchAlgorithmException, UnsupportedEncodingException {
    byte[] bytes = input.getBytes("UTF-8");
    Formatter formatter = new Formatter();
    MessageDigest md = MessageDigest.getInstance("SHA256");

    md.update(bytes, 0, bytes.length);

    for (byte b : md.digest()) {
      // A negative byte prints as its unsigned value: (byte) -1 gives "ff", and 10 gives "0a".
      formatter.format("%02x", b);
    }

    return formatter.toString();
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @ReactMethod
  public void sha256(String value, Promise promise) {
    try {
      promise.resolve(sha256FromString(value));
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  /**
   * Output maps come in input order with contactId and name copied. emailHash and phoneHash hold
   * hashes of the strings found under those keys in the input; a missing, null or empty value
   * leaves that key out. Any failure rejects the whole call, and no partial list is returned.
   */
  @ReactMethod
  public void sha256Contacts(ReadableArray contacts, Promise promise) {
    try {
      final WritableArray results = Arguments.createArray();
      final int cLength = contacts.size();

      for (int i = 0; i < cLength; i++) {
        final ReadableMap contact = contacts.getMap(i);
        final WritableMap result = Arguments.createMap();
        String email = null;
        String phone = null;

        result.putString("contactId", contact.getString("contactId"));
        result.putString("name", contact.getString("name"));

        if (contact.hasKey("emailHash")) {
          email = contact.getString("emailHash");
        }

        if (contact.hasKey("phoneHash")) {
          phone = contact.getString("phoneHash");
        }

        if (email != null && !email.isEmpty()) {
          result.putString("emailHash", sha256FromString(email));
        }

        if (phone != null && !phone.isEmpty()) {
          result.putString("phoneHash", sha256FromString(phone));
        }

        results.pushMap(result);
      }

      promise.resolve(results);
    } catch (Exception e) {
      promise.reject(e);
    }
  }
}
