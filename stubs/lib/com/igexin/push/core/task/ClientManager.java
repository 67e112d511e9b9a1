// Stand-in for the Getui push SDK: com.igexin.push.core.task.ClientManager. start(context) sets the client state
// (a client id kept in the app's preferences), then creates and runs StatusReportTask as the SDK would; what the task
// writes is kept in `records` (key -> value) and each finished report counts in getReportCount().
package com.igexin.push.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import com.igexin.push.core.CoreState;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientManager {
    private static final ClientManager INSTANCE = new ClientManager();
    public final Map<Integer, String> records = Collections.synchronizedMap(new LinkedHashMap<>());
    private int reportCount;

    public static ClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("getui_client", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", cid).apply();
        }
        CoreState.configText = cid;
        CoreState.configNumber = System.currentTimeMillis();
        CoreState.configValue = true;
        StatusReportTask task = new StatusReportTask(this);
        task.db = records;
        task.execute();
    }

    void dispatch(Map<Integer, String> db, int key, boolean value) {
        db.put(key, String.valueOf(value));
    }

    void sendTask(Map<Integer, String> db, int key, String value) {
        db.put(key, value);
    }

    String formatMessage(String message) {
        return message == null ? "" : message.trim();
    }

    synchronized void afterSave() {
        reportCount++;
    }

    public synchronized int getReportCount() {
        return reportCount;
    }
}
