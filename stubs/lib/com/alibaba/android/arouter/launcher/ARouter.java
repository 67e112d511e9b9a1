// Stand-in for ARouter 1.5.2: com.alibaba.android.arouter.launcher.ARouter. The real one finds its routes by scanning
// the dex files, which a JVM host has not; this one maps the one path the app uses to its activity's class name.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import com.alibaba.android.arouter.facade.Postcard;
import java.util.Collections;
import java.util.Map;

public final class ARouter {
    public static final Map<String, String> ROUTES =
            Collections.singletonMap("/login/LoginActivity", "com.example.login.activity.LoginActivity");
    private static final ARouter INSTANCE = new ARouter();
    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static ARouter getInstance() {
        if (application == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/")) throw new IllegalArgumentException("ARouter::Parameter is invalid: " + path);
        return new Postcard(path, application);
    }
}
