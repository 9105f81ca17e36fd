/*
 * Produces random long ids from a shared SecureRandom and keeps them in a static set until
 * releaseId removes them. Ids can be negative, and a repeated value is held only once in the set.
 */
package com.sellalin.maleforce.iap;

import java.security.SecureRandom;
import java.util.HashSet;

public final class NonceGenerator {
  private static final SecureRandom random;
  private static HashSet pendingIds;

  static {
    random = new SecureRandom();
    pendingIds = new HashSet();
  }

  public static long generateId() {
    long generateId = random.nextLong();
    pendingIds.add(generateId);
    return generateId;
  }

  public static void releaseId(long l) {
    pendingIds.remove(l);
  }
}
