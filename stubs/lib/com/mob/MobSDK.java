// Stand-in for MobSDK: com.mob.MobSDK. It keeps the user's answer to the privacy policy (null until one is given).
package com.mob;

public class MobSDK {
    private static volatile Boolean policyGrantResult;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGrantResult = granted;
    }

    public static Boolean getPolicyGrantResult() {
        return policyGrantResult;
    }
}
