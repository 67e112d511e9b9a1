// Stand-in for the Getui push SDK: com.igexin.push.db.DbTask, a task that writes into the SDK's store `db`
// (key -> value; ClientManager hands it over before the task runs).
package com.igexin.push.db;

import java.util.Map;

public abstract class DbTask {
    public Map<Integer, String> db;

    public abstract void execute();
}
