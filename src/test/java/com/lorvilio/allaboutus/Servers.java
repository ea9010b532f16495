package com.lorvilio.allaboutus;

import org.junit.rules.ExternalResource;

import java.io.File;

/**
 * Starts and stops what the app talks to (parse-server on PostgreSQL, the static server of stubs/www)
 * through the project's own script, scripts/servers.sh; as a class rule, around a test class.
 */
public final class Servers extends ExternalResource {

    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public static void start() {
        run("start");
    }

    public static void stop() {
        run("stop");
    }

    private static void run(String command) {
        try {
            Process process = new ProcessBuilder("bash", "scripts/servers.sh", command)
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/servers.log")))
                    .start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("scripts/servers.sh " + command + " failed");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
