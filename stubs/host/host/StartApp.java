// The start command's host: starts the app under Robolectric (the Android host's stand-in) as a
// phone would, prints the rows of the visible tab and writes a screenshot of the main screen to
// target/screenshot.png. Run it with the README's start command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ks.dialer.ex.MainActivity;
import com.ks.dialer.ex.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts MainActivity as the launcher does and lets its loads finish. */
    public static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs the main looper while the app's background loads finish. */
    public static void settle() {
        // Sixty idle passes with 25 ms sleeps give background loads about 1.5 seconds, and
        // anything that finishes later is not shown, unlike on a phone, whose main looper keeps
        // running.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The rows that a list shows: "== title" for a header, else the name and the line below it. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.title_layout).getVisibility() == View.VISIBLE) {
                rows.add("== " + ((TextView) row.findViewById(R.id.tv_title)).getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "  "
                        + ((TextView) row.findViewById(R.id.tv_message)).getText());
            }
        }
        return rows;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch().get();
        ListView list = MainActivity.tabPager.getItem(((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem()).getView()
                .findViewById(R.id.list_view);
        for (String row : rows(list)) {
            System.out.println(row);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
