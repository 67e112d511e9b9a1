// Stand-in for the Getui push SDK: com.igexin.push.core.CoreState, the client's state that the status report writes:
// whether push is on, when the client was initialised (ms) and the client id.
package com.igexin.push.core;

public class CoreState {
    public static volatile boolean configValue;
    public static volatile long configNumber;
    public static volatile String configText;
}
