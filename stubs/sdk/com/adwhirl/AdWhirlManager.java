/*
 * Stand-in for the AdWhirl mediation SDK: keeps the config expiry and the order of the rollover.
 */
package com.adwhirl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdWhirlManager {
  private static long sConfigExpireTimeout;

  private final List<Method> mEvents = new ArrayList<Method>();
  private int mNext;

  AdWhirlManager(AdWhirlLayout.AdWhirlInterface adWhirlInterface) {
    for (Method method : adWhirlInterface.getClass().getMethods()) {
      if (method.getName().startsWith("performEventAd") && method.getParameterTypes().length == 0) {
        mEvents.add(method);
      }
    }
    Collections.sort(mEvents, new Comparator<Method>() {
      @Override
      public int compare(Method a, Method b) {
        return a.getName().compareTo(b.getName());
      }
    });
  }

  /**
   * Only stored here; this stub fetches no config, so nothing ever expires.
   */
  public static void setConfigExpireTimeout(long timeout) {
    sConfigExpireTimeout = timeout;
  }

  public static long getConfigExpireTimeout() {
    return sConfigExpireTimeout;
  }

  /** The next rotation starts again from the first custom event. */
  public void resetRollover() {
    mNext = 0;
  }

  Method nextEvent() {
    return mNext < mEvents.size() ? mEvents.get(mNext++) : null;
  }
}
