/*
 * Stand-in for the device's part that Robolectric lacks: the GL driver, the media info behind
 * Android's MediaPlayer, and the GL thread, which hands the game's renderer its surface and then
 * one onDrawFrame a frame. Nothing is drawn.
 */
package device;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device<T extends AndroidApplication> {

    public static final int WIDTH = 1280;
    public static final int HEIGHT = 800;

    public final ActivityController<T> controller;
    public final T activity;
    private final AndroidGraphics graphics;
    private final GL10 gl10;

    /**
     * Creates, starts and resumes the activity as Android does, then gives its renderer a surface
     * and renders the first frame.
     */
    public Device(Class<T> activityClass) {
        // Every media source reports 2000 ms of length and no preparation delay, whatever the file
        // holds.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // The renderer's GL10 answers only glGetString, with a fixed text.
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);
        graphics.onSurfaceCreated(gl10, null);
        Gdx.graphics.setGL20(gl20());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frame();
    }

    /** A GL that accepts every call as a driver would: ids, compile and link status, empty logs. */
    private static GL20 gl20() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                return ids.incrementAndGet();
            }
            // Compile and link status always read success whatever the shader source, where a real
            // driver reports failure for a bad shader; other queried values read 0.
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == String.class) {
                return "";
            }
            if (type == int.class) {
                return 0;
            }
            if (type == boolean.class) {
                return false;
            }
            return null;
        });
    }

    /** One frame: the GL thread's onDrawFrame between runs of the main thread's pending work. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames for about the given time, as a device renders them. */
    public void frames(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            frame();
            sleep(16);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Pauses the activity as Android does. libGDX hands the game's pause to the GL thread and lets
     * the main thread go on; this waits until the GL thread has done it.
     */
    public void pause() {
        controller.pause();
        CountDownLatch done = new CountDownLatch(1);
        view().queueEvent(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public GLSurfaceView view() {
        return (GLSurfaceView) graphics.getView();
    }

    public void touch(int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
