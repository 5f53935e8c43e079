package com.lc.exstreet.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the back-end stand-in, which answers from JSON files the
 * test writes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    private File data;

    /** The activities the test started, closed after it so that none answers a later test's events. */
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        data = folder.newFolder("data");
        server = new StubServer(data, 0).asProxy();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                started.add(activity);
            }
        });
    }

    @After
    public void stopServer() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : started) {
            if (!activity.isDestroyed()) {
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        server.stop();
    }

    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The server answers path (e.g. "index.php/interfaces/index/index_new") with json. */
    protected void answer(String path, String json) throws Exception {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, while requests come and go on other threads. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; requests: " + server.requests);
    }

    /** Runs the main looper until no request is under way and none has come for a while. */
    protected void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 250 && quiet < 10; i++) {
            int before = server.requests.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            quiet = server.requests.size() == before && requestsUnderWay() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /** Requests that the app's HTTP layer is sending or reading (its worker threads at work). */
    private static int requestsUnderWay() throws Exception {
        Field executor = Class.forName("com.zcx.helper.http.AsyRequest").getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        return ((ThreadPoolExecutor) executor.get(null)).getActiveCount();
    }

    /** Whether a request to path was sent, with the given fields among its own. */
    protected boolean sent(String path, String... fields) {
        for (String request : new ArrayList<>(server.requests)) {
            if (!request.split(" ")[1].endsWith(path)) {
                continue;
            }
            boolean all = true;
            for (String field : fields) {
                all &= request.contains(field);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the shown view with this text, or the nearest of its parents that takes clicks. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" among " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under root (the whole window of the given view's activity when null). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root != null) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
