package com.galverix.simplebilliards3d;

import static org.junit.Assert.fail;

import java.security.Permission;

/**
 * Catches a System.exit, which would end the test JVM.
 */
final class ProcessExit {

    private ProcessExit() {
    }

    /** Runs the step and returns the status it passed to System.exit. */
    static int statusOf(Runnable step) {
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            step.run();
            fail("the process did not end");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
