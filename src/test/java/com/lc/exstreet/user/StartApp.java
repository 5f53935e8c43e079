/*
 * Runs the app once on a simulated 360 by 740 dp screen against a file-backed server and a chat
 * server, so a person can watch it start. It builds the launcher and lets it load for about two
 * seconds. It then prints the texts on screen, draws the window into a PNG and shuts both servers
 * down whether or not drawing succeeds.
 */
package com.lc.exstreet.user;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lc.exstreet.user.activity.NavigationActivity;
import com.lc.exstreet.user.service.JWebSocketClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ChatServer;
import stubserver.StubServer;

/**
 * The start (README): serves stubs/server/data through the back-end stand-in, starts the chat
 * stand-in for the live rooms, runs the app from its launcher, prints the texts on screen and
 * saves target/start.png. Not a test: run it with mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File("stubs/server/data"), 0).asProxy();
        ChatServer chat = new ChatServer(0);
        // Binds the app's chat service the same way the live-room tests do.
        JWebSocketClientService service = VideoLiveTest.chatService(chat);
        try {
            // visible() attaches the window, so the decor view has a real size to draw below.
            NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().visible().get();
            // Each of the hundred rounds advances the main looper 20 ms and also sleeps 20 ms,
            // giving background network threads about two seconds of real time to answer.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            View window = activity.getWindow().getDecorView();
            System.out.println("On screen: " + ServerTestBase.texts(window));
            // The bitmap matches the decor view's size in pixels at xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            service.onDestroy();
            chat.stop();
            server.stop();
        }
    }
}
