// Stand-in for the Galdelia attribution SDK (not served): receives the attribution info.
package com.galdelia.android;

import java.util.Map;

public interface AttributionInfoCallback {
    void onSuccess(Map<String, String> info);
}
