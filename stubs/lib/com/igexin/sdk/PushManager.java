// Stand-in for the Getui push SDK: com.igexin.sdk.PushManager. initialize starts the client (ClientManager), which
// assigns the client id and reports its status; getClientid gives that id (null before initialize).
package com.igexin.sdk;

import android.content.Context;
import com.igexin.push.core.CoreState;
import com.igexin.push.core.task.ClientManager;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        ClientManager.getInstance().start(context);
    }

    public String getClientid(Context context) {
        return CoreState.configValue ? CoreState.configText : null;
    }
}
