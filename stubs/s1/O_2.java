/*
 * Stand-in for the measurement SDK's event listener type (see x1_2, the client stand-in): told of
 * every event the client logs.
 */
package s1;

import android.os.Bundle;

public interface O_2 {
    void onEvent(String origin, String eventName, Bundle params, long timestampMillis);
}
