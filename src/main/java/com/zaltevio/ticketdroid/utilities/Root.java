package com.zaltevio.ticketdroid.utilities;

import android.os.Build;

import java.io.File;

/**
 * This class contains 3 different types of root detection called "checkTestKeys", "checkSuperuserApk", and "checkSuBinary".
 * {@link #isDeviceRooted()} combines all three and caches the result.
 */

public class Root {
    /**
     * volatile so that the double checked locking in getInstance() publishes the instance safely
     */
    private static volatile Root instance;
    static boolean rooted = false;
    static boolean checked = false;

    // private constructor to ensure controled instantiation
    private Root() {
    }

    /**
     * @return double checked locking singleton instance
     */
    private static Root getInstance() {
        if (instance == null) {
            synchronized (Root.class) {
                if (instance == null) {
                    instance = new Root();
                }
            }
        }
        return instance;
    }

    /**
     * @return whether or not the device is rooted.
     */
    public static boolean isDeviceRooted() {
        // The checks run once per process, and later calls return the cached result.
        if(!checked) {
            Root root = getInstance();
            checked = true;
            // The non-short-circuit | runs all three checks even when an earlier one is already
            // true.
            rooted = root.checkTestKeys() | root.checkSuperuserApk() | root.checkSuBinary();
        }
        return rooted;
    }

    /**
     * A method that checks the build tags to see if the build has test-keys.
     * A build with test-keys is normally a custom-built one
     *
     * @return - TRUE - In case the build is a test-key build
     * FALSE - Otherwise
     */
    public boolean checkTestKeys() {
        String buildTags = Build.TAGS;
        // Null tags count as not rooted.
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Checks for the presence of the Superuser application.
     *
     * @return TRUE if the file /system/app/Superuser.apk exists
     * and FALSE if the file doesn't exist or an exception is thrown
     */
    public boolean checkSuperuserApk() {
        try {
            File file = new File("/system/app/Superuser.apk");
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs a set command to verify SU existence and returns result if successful,
     * which indicates whether device is rooted or not.
     *
     * @return TRUE if SU exists on device, FALSE if SU does not exist on device or a can't check
     */
    public boolean checkSuBinary() {
        // Any non-null result from the shell counts as su being present, whatever its content.
        return new ExecShell().executeCommand(ExecShell.SHELL_CMD.check_su_binary) != null;
    }
}
