// Stand-in for ShareSDK's WeChat platform: cn.sharesdk.wechat.friends.Wechat. Sharing cannot reach WeChat here, so
// share() records the share parameters in `shared`; nothing here ever reports a payment.
package cn.sharesdk.wechat.friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Wechat {
    public static final String NAME = "Wechat";
    public static final List<Map<String, String>> shared = Collections.synchronizedList(new ArrayList<>());

    public static void share(Map<String, String> params) {
        shared.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
    }
}
