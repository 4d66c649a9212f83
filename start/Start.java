/*
 * Runs as a Robolectric test to launch one class from the command line. The class named by the
 * "start" property is started either as an activity through a launcher intent or as a service. Any
 * services it starts in turn are then built one by one until the shadow application has none
 * queued, and the main looper is idled. Each window in WindowManagerGlobal then has its view tree
 * printed with ids, text and visibility, and is drawn into a PNG. NATIVE graphics mode makes
 * draw() put real pixels into the bitmap.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program the way Android would: the class named by -Dstart (an activity through its
 * launch intent, or a service), then every service it starts; runs the main looper, prints each
 * window's view tree and writes a PNG of each window under target/.
 * Run: mvn -q test -Dtest=Start -Dstart=com.example.swipe.MainActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // A missing class name ends the run with ClassNotFoundException before anything starts.
        Class<?> startClass = Class.forName(System.getProperty("start", "com.example.swipe.MainActivity"));
        if (Activity.class.isAssignableFrom(startClass)) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(application, startClass);
            Robolectric.buildActivity(startClass.asSubclass(Activity.class), launch).setup();
        } else {
            startService(new Intent(application, startClass));
        }
        Intent started;
        // Services started by the services built in this loop join the same queue, so the loop
        // also reaches services that are started in a chain.
        while ((started = shadowOf(application).getNextStartedService()) != null) {
            startService(started);
        }
        // Idling runs posted work such as window additions before the windows are listed.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            System.out.println("window " + i + ": " + window.getWidth() + "x" + window.getHeight());
            print(window, "  ");
            // Bitmap.createBitmap rejects zero width or height, so windows that were never laid
            // out are only printed.
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                // The target directory must already exist, because FileOutputStream does not
                // create it.
                File png = new File("target/window-" + i + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  -> " + png);
            }
        }
    }

    private static void startService(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the started component is not a Service.
        Class<? extends Service> serviceClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // The service is created and then given one start command with flags 0 and start id 1.
        Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
    }

    private static void print(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that are not resources, such as generated
                // ones, so those ids are printed as numbers.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Visible views get no suffix, so only hidden views stand out in the tree.
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        System.out.println(indent + view.getClass().getName() + id + text + visibility);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
