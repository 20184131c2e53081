/*
 * Under Robolectric, each script line becomes a reflective static call on SDKUtils with at most
 * one string argument, and the main looper is drained after each line.
 */
package com.galnotix.mena;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the engine's part. It starts Axon3dNativeActivity, then runs the file named by
 * -Dscript, one Lua call a line ("Method argument"), on SDKUtils, printing what each call returns.
 * The log, where the replies to Lua go, is printed too. Not named *Test: `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptStart {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(Axon3dNativeActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // Only the first space splits, so the argument may itself hold spaces, as in "Login
            // {"platform_type_id": 1}".
            String[] call = line.trim().split(" ", 2);
            for (Method method : SDKUtils.class.getMethods()) {
                if (method.getName().equals(call[0])) {
                    // Methods without parameters get no argument; the others get the rest of the
                    // line, or "" when the line holds only a name. Every public method with that
                    // name is called, and a name that matches none does nothing.
                    Object[] args = method.getParameterCount() == 0 ? new Object[0] : new Object[] {call.length > 1 ? call[1] : ""};
                    Object result = method.invoke(null, args);
                    System.out.println("> " + line.trim() + (method.getReturnType() == void.class ? "" : " returned \"" + result + "\""));
                }
            }
            // Draining the looper runs posted work before the next line, so replies print under
            // the line that caused them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
