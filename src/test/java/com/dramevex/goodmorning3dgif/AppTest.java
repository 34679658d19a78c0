package com.dramevex.goodmorning3dgif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dramevex.goodmorning3dgif.activites.MainActivity;
import com.dramevex.goodmorning3dgif.databases.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubs.ContentHost;

/**
 * What the app's tests share: the content stand-in from stubs/ serving stubs/content, the app
 * started from its launcher MainActivity, and waiting for answers that come on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final File CONTENT = new File("stubs/content");
    protected ContentHost host;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new ContentHost(CONTENT).start();
    }

    @After
    public void stopHost() throws Exception {
        host.stop();
        // process-wide state of the app, Glide and FileProvider holds this test's application
        Glide.tearDown();
        DatabaseHelper.getInstance(app).close();
        forget(DatabaseHelper.class, "instance");
        forget(FileProvider.class, "sCache");
    }

    private static void forget(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        if (field.getType() == HashMap.class) {
            ((HashMap<?, ?>) field.get(null)).clear();
        } else {
            field.set(null, null);
        }
    }

    /** The server stops; the app still reaches for it, and finds nothing there. */
    protected void hostUnreachable() {
        host.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.port()));
    }

    /** MainActivity, started from the launcher intent that the manifest declares. */
    protected MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The activity that `from` started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** `from` started nothing but requests for the storage permission. */
    protected static void assertOnlyAskedForPermission(Activity from) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, intent.getAction());
        }
    }

    /** The bytes that the content stand-in serves for path. */
    protected static byte[] served(String path) throws IOException {
        return Files.readAllBytes(new File(CONTENT, path).toPath());
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int read; (read = in.read(buf)) > 0; ) {
            out.write(buf, 0, read);
        }
        return out.toByteArray();
    }

    /** The message of the dialog shown last. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until the condition holds (answers from other threads), 10 s at most. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
