// Stand-in for React Native's ReactContext: there is no JS side here, so each call that the
// module makes on a JS module is printed on standard output.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    System.out.println("JS <- " + method.getName() + Arrays.toString(args));
                    return null;
                }));
    }
}
