/*
 * Stand-in for the phone the app runs on, which can't be had here: Robolectric hosts the app and
 * this class plays the rest of the phone. It boots the app from its manifest (the Application,
 * then the launcher activity) and acts as the activity manager: an activity the app starts is
 * shown on top, a finished one hands its result to the one below, singleTask and clear-top reuse
 * the running instance, started services run, permission requests are allowed; an outside
 * request (a link, a picker, the camera) stays open until `pick` answers it or `back` leaves it.
 * Time stands still between commands except for `wait` and the frames that an animation on the
 * screen (a pager's slide) takes; the screen is drawn and the app's background work let finish
 * after each command. It reads a user's commands one a line and prints what changed after each
 * (README, "## Start"):
 *   java <surefire's argLine> -cp <test class path> stub.device.Device [script]     (see ./run)
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi", shadows = {Device.RealViewAnimator.class, Device.OfflineWebView.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Conscrypt's native TLS crashes under the host when an SDK calls out over HTTPS; the JDK's TLS is used
@ConscryptMode(ConscryptMode.Mode.OFF)
@LooperMode(LooperMode.Mode.PAUSED)
public class Device {
    /**
     * ViewAnimator runs the framework's own code on this phone: the host's simplified shadow keeps
     * its own displayed child, so TextSwitcher.setText (a card's like counter) filled a hidden child.
     */
    @Implements(ViewAnimator.class)
    public static class RealViewAnimator extends ShadowViewGroup {
    }

    /**
     * The phone's web view reaches no web server (there is no network here): a page it loads fails
     * as when the host can't be found, and its client is told so (the host's shadow told nothing).
     */
    @Implements(WebView.class)
    public static class OfflineWebView extends ShadowWebView {
        @RealObject private WebView view;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            WebViewClient client = getWebViewClient();
            if (client != null) view.post(() -> client.onReceivedError(view, new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(url); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            }, new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
            }));
        }

        @Implementation
        @Override
        protected void reload() {
            super.reload();
            if (getLastLoadedUrl() != null) loadUrl(getLastLoadedUrl(), null);
        }
    }

    private static final String HELP = "commands: screen | tap <id> [n] | tap \"<text>\" | long <id> [n]"
            + " | type <id> <text> | search <id> <text> | back | up | scroll <id> | pull <id> | swipe <id> [n] | wait <seconds>"
            + " | pick <file>... | open <Activity> [key=value ...] | push <text> | pushcmd <kind> <code> | shot <file.png>";

    /** Starts the stand-in server, points the app at it, runs the session and stops the server. */
    public static void main(String[] args) {
        stub.server.StubServer server = stub.server.StubServer.start(0);
        System.setProperty("api.base_url", server.baseUrl());
        if (args.length > 0) System.setProperty("device.script", args[0]);
        System.out.println("Stand-in server at " + server.baseUrl());
        Result result = JUnitCore.runClasses(Device.class);
        server.stop();
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        String script = System.getProperty("device.script");
        run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()),
                new BufferedReader(new InputStreamReader(script == null ? System.in : new FileInputStream(script),
                        StandardCharsets.UTF_8)), script != null || System.console() == null);
    }

    /** An activity on the stack: its controller, who started it for which request, results waiting for it. */
    private static final class Rec {
        final ActivityController<? extends Activity> c;
        final Activity a;
        final Rec caller;
        final int code;
        final List<Object[]> pending = new ArrayList<>(); // {who, requestCode, resultCode, data}
        boolean resumed = true;
        boolean stopped;

        Rec(ActivityController<? extends Activity> c, Rec caller, int code) {
            this.c = c;
            this.a = c.get();
            this.caller = caller;
            this.code = code;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = ShadowLooper.shadowMainLooper();
    private final WeChatApp weChat = new WeChatApp(app);
    private final List<Rec> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Thread> stuck = new HashSet<>();
    private IntentForResult outside;   // the open outside request
    private Rec outsideCaller;
    private int toastsSeen;
    private long animationBudget;  // ms of animation frames that the current command may still take
    private int serial;
    private Object shownScreen = HELP;
    private List<String> shownLines = new ArrayList<>();

    /** Boots the app with the launch intent, then runs each command line of the input. */
    public void run(Intent launch, BufferedReader in, boolean echo) throws Exception {
        if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
        // the app signed, as every installed app is (a certificate made for this phone)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {
                new Signature(AlipayApp.certificate(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic()))};
        AlipayApp.install(app);
        WeiboApp.install(app);
        step(() -> app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.trim();
            if (command.isEmpty() || command.startsWith("#")) continue;
            if (echo) System.out.println("> " + command);
            step(() -> command(command));
        }
    }

    private interface Action {
        void run() throws Exception;
    }

    /** Runs one user action, lets the app settle and prints what changed. */
    private void step(Action action) {
        try {
            action.run();
        } catch (Throwable e) {
            failed(e);
        }
        animationBudget = 1500;
        try {
            settle(300);
        } catch (Throwable e) {
            failed(e);
        }
        animationBudget = 0;
        report();
    }

    /** A mistake in the command is told as such; anything else is the app crashing. */
    private static void failed(Throwable e) {
        for (StackTraceElement f : e.getStackTrace()) {
            if (f.getClassName().equals(Device.class.getName())) {
                System.out.println("error: " + (e instanceof IllegalArgumentException ? e.getMessage() : HELP));
                return;
            }
            if (!f.getClassName().matches("(java|jdk)\\..*")) break;
        }
        System.out.println("crash: " + e);
        e.printStackTrace();
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        List<String> args = new ArrayList<>();  // words; "quoted text" is one word
        for (Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(rest); m.find(); ) {
            args.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String text = args.isEmpty() ? "" : unquote(rest.substring(rest.indexOf(args.get(0)) + args.get(0).length()).trim());
        int n = args.size() > 1 && args.get(1).matches("\\d{1,4}") ? Integer.parseInt(args.get(1)) : 1;
        switch (w[0]) {
            case "screen": shownScreen = HELP; break;
            case "tap": press(rest.startsWith("\"") ? byText(args.get(0)) : byId(args.get(0), n), false); break;
            case "long": press(byId(args.get(0), n), true); break;
            case "type": type(byId(args.get(0), 1), text); break;
            case "search": search(byId(args.get(0), 1), text); break;
            case "back": back(); break;
            case "up": up(); break;
            case "scroll": scroll(byId(args.get(0), n)); break;
            case "pull": drag(byId(args.get(0), n), 0.5f, 0.2f, 0.5f, 0.8f); break;
            case "swipe": drag(byId(args.get(0), n), 0.8f, 0.5f, 0.2f, 0.5f); break;
            case "wait":
                long ms = (long) (Double.parseDouble(args.get(0)) * 1000);
                for (long done = 0; done < ms; done += 100) {
                    looper.idleFor(Duration.ofMillis(Math.min(100, ms - done)));
                    settle(0);
                }
                break;
            case "pick": pick(args); break;
            case "open": open(args); break;
            case "push":
                pushed(PushManager.pushPayload(app, "task" + ++serial, "msg" + serial,
                        unquote(rest.trim()).getBytes(StandardCharsets.UTF_8)), "payload");
                break;
            case "pushcmd": pushCommand(args.get(0), args.get(1)); break;
            case "shot": shot(new File(args.get(0))); break;
            default: System.out.println(HELP);
        }
    }

    // ---- time and background work

    /**
     * Runs what is due on the main looper and the activity manager, with short real sleeps for the
     * app's threads, until nothing was pending for quietMs; a thread still running after 20 s is no
     * longer waited for.
     */
    private void settle(long quietMs) throws Exception {
        long start = System.currentTimeMillis();
        long last = start;
        while (true) {
            List<Thread> workers = workers();
            boolean busy = !looper.isIdle() | !workers.isEmpty();
            looper.idle();
            busy |= manage();
            busy |= frame();
            long now = System.currentTimeMillis();
            if (!busy && now - last >= quietMs) return;
            last = busy ? now : last;
            if (now - start > 20000) {
                stuck.addAll(workers);
                System.out.println("(still working after 20 s; no longer waiting for " + workers + ")");
                return;
            }
            Thread.sleep(5);
        }
    }

    /**
     * Draws the screen, as a phone does each frame; while an animation waits for its next frame (a
     * task due within one), lets that frame's time pass, up to the command's animation budget; a
     * frame that only redraws runs at once.
     */
    private boolean frame() {
        for (View root : windows()) {
            Picture picture = new Picture();
            root.draw(picture.beginRecording(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1)));
            picture.endRecording();
        }
        // a bare redraw that drawing asked for (a view that invalidates itself as it draws, as a held
        // drag does) runs now: no animation waits for that frame
        Object[] queues = ReflectionHelpers.getField(Choreographer.getInstance(), "mCallbackQueues");
        if (ReflectionHelpers.getField(queues[Choreographer.CALLBACK_ANIMATION], "mHead") == null) looper.idle();
        Duration next = looper.getNextScheduledTaskTime();
        if (animationBudget <= 0 || next.isZero() || next.toMillis() - SystemClock.uptimeMillis() > 16) return false;
        animationBudget -= 16;
        looper.idleFor(Duration.ofMillis(16));
        return true;
    }

    /** The app's other threads that are running: not parked, not waiting on a selector or a console. */
    private List<Thread> workers() {
        List<Thread> out = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            StackTraceElement[] st = e.getValue();
            if (t != Thread.currentThread() && !stuck.contains(t) && t.getThreadGroup() != null
                    && !"system".equals(t.getThreadGroup().getName()) && st.length > 0
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)
                    && !(st[0].getClassName() + "." + st[0].getMethodName())
                            .matches(".*(EPoll|KQueue|Poll|Selector|WatchService).*\\.(wait|poll0?|doSelect)|.*accept0?|.*FileInputStream\\.read.*")) {
                out.add(t);
            }
        }
        return out;
    }

    // ---- the activity manager

    /** Handles what the app asked of the system since the last call; true if it asked anything. */
    private boolean manage() throws Exception {
        boolean did = false;
        for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; did = true) {
            launch(r.intent, r.requestCode);
        }
        for (Rec r : new ArrayList<>(stack)) {
            if (r.a.isFinishing() && stack.contains(r)) {
                finish(r, true);
                did = true;
            }
        }
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; did = true) {
            startService(s);
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) services.remove(name).destroy();
        }
        return did;
    }

    private Rec top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int code) throws Exception {
        Rec caller = top();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            // the system's permission dialog, where the user taps "allow"
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            System.out.println("permission: allowed " + String.join(", ", names));
            pause(caller);
            caller.pending.add(new Object[] {"@android:requestPermissions:", code, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length])});
            resumeTop();
            return;
        }
        if (weChat.answer(intent)) return;
        if (AlipayApp.takes(intent)) return;
        ActivityInfo info = own(intent);
        if (info == null) {
            // another app's screen
            if (caller != null) stop(caller);
            outside = new IntentForResult(intent, code);
            outsideCaller = caller;
            Intent weibo = WeiboApp.answer(intent);
            if (weibo != null) answer(Activity.RESULT_OK, weibo);
            return;
        }
        int flags = intent.getFlags();
        while ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && top() != null) {
            finish(top(), false);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
        Rec old = null;
        for (Rec r : stack) {
            old = r.a.getClass() == cls ? r : old;
        }
        int mode = info.launchMode;
        if (old != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || (old == caller && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)))) {
            while (top() != old) finish(top(), false);
            pause(old);
            old.c.newIntent(intent);
            resumeTop();
            return;
        }
        if (caller != null) pause(caller);
        stack.add(new Rec(Robolectric.buildActivity(cls, intent).setup(), caller, code));
        if (caller != null) stop(caller);
    }

    /** The app's own activity that the intent names or resolves to, else null. */
    private ActivityInfo own(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            return cn.getPackageName().equals(app.getPackageName()) ? app.getPackageManager().getActivityInfo(cn, 0) : null;
        }
        for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(intent, 0)) {
            if (ri.activityInfo.packageName.equals(app.getPackageName())) return ri.activityInfo;
        }
        return null;
    }

    private void pause(Rec r) {
        if (r.resumed) r.c.pause();
        r.resumed = false;
    }

    private void stop(Rec r) {
        pause(r);
        if (!r.stopped) r.c.stop();
        r.stopped = true;
    }

    /** Brings the top activity back to the front, with the results it waits for. */
    private void resumeTop() {
        Rec t = top();
        if (t == null || t.resumed || outside != null) return;
        if (t.stopped) t.c.restart();
        for (Object[] p : t.pending) {
            shadowOf(t.a).internalCallDispatchActivityResult((String) p[0], (int) p[1], (int) p[2], (Intent) p[3]);
        }
        t.pending.clear();
        t.c.resume();
        t.resumed = true;
        t.stopped = false;
    }

    /** Takes a finished activity off the stack; its result goes to the one that asked for it. */
    private void finish(Rec r, boolean resumeBelow) {
        boolean wasTop = r == top();
        pause(r);
        stack.remove(r);
        if (r.caller != null && r.code >= 0 && stack.contains(r.caller)) {
            r.caller.pending.add(new Object[] {null, r.code, shadowOf(r.a).getResultCode(), shadowOf(r.a).getResultIntent()});
        }
        if (wasTop && resumeBelow) resumeTop();
        stop(r);
        r.c.destroy();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent s) throws Exception {
        if (AlipayApp.takes(s)) return;
        ResolveInfo ri = s.getComponent() == null ? app.getPackageManager().resolveService(s, 0) : null;
        ComponentName cn = ri == null ? s.getComponent() : new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            System.out.println("service: none on this phone for " + s);
            return;
        }
        if (!services.containsKey(cn.getClassName())) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
            services.put(cn.getClassName(), Robolectric.buildService(cls, s).create());
        }
        services.get(cn.getClassName()).withIntent(s).startCommand(0, ++serial);
    }

    // ---- the user's commands

    private void back() {
        Dialog d = null;
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            d = x.isShowing() && top() != null && activityOf(x.getContext()) == top().a ? x : d;
        }
        if (outside != null) {
            answer(Activity.RESULT_CANCELED, null);
        } else if (d != null) {
            d.onBackPressed();
        } else if (top() != null) {
            top().a.onBackPressed();
        }
    }

    /** The toolbar's Up button, else the home item of the options menu. */
    private void up() throws Exception {
        if (windows().isEmpty()) throw new IllegalArgumentException("no app screen is showing");
        for (List<View> window : views()) {
            for (View v : window) {
                Object nav = v instanceof androidx.appcompat.widget.Toolbar || v instanceof android.widget.Toolbar
                        ? field(v, "mNavButtonView") : null;
                if (nav != null && ((View) nav).isShown()) {
                    ((View) nav).performClick();
                    return;
                }
            }
        }
        top().a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
    }

    /** A click (or long press) on the view, or on the nearest clickable view or list row holding it. */
    private static void press(View v, boolean longPress) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (longPress ? x.isLongClickable() : x.isClickable()) {
                if (!x.isEnabled()) break;
                if (longPress) {
                    x.performLongClick();
                } else {
                    x.performClick();
                }
                return;
            }
            if (!longPress && x.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) x.getParent();
                int pos = list.getPositionForView(x);
                list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        System.out.println("(nothing happens)");
    }

    private static void type(View v, String text) {
        v.requestFocus();
        ((TextView) v).setText(text);
        if (v instanceof EditText) ((EditText) v).setSelection(text.length());
    }

    private static void search(View v, String query) {
        if (v instanceof SearchView) {
            ((SearchView) v).setQuery(query, true);
        } else {
            type(v, query);
            ((TextView) v).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /** Scrolls a list (or a scroll view) to its end, then swipes up once more, as a finger does. */
    private void scroll(View v) {
        View list = v;
        for (View x : visibleIn(v, null)) {
            list = list == v && x instanceof RecyclerView ? x : list;
        }
        for (int i = 0; i < 500 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, Math.max(list.getHeight() / 2, 50));
            looper.idle();
        }
        drag(list, 0.5f, 0.8f, 0.5f, 0.2f);
    }

    /** A finger drag over the view's visible part, between two points given as fractions of it. */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.height() < 10 || r.width() < 10) throw new IllegalArgumentException("too small to drag");
        long t0 = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent ev = MotionEvent.obtain(t0, t0 + i * 16, action, r.left + r.width() * (fromX + (toX - fromX) * f),
                    r.top + r.height() * (fromY + (toY - fromY) * f), 0);
            v.getRootView().dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Answers the open outside request with the files: the camera's photo, or the picked files. */
    private void pick(List<String> files) throws Exception {
        if (outside == null) throw new IllegalArgumentException("no outside request is open");
        Intent req = outside.intent;
        Intent data = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(req.getAction())) {
            Uri out = req.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (out == null) {
                data.putExtra("data", BitmapFactory.decodeFile(files.get(0)));
            } else {
                try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                        : app.getContentResolver().openOutputStream(out)) {
                    Files.copy(new File(files.get(0)).toPath(), os);
                }
            }
        } else {
            // the files, copied into the phone's pictures as a gallery holds them
            File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            gallery.mkdirs();
            ClipData clip = null;
            for (String f : files) {
                File copy = new File(gallery, new File(f).getName());
                Files.copy(new File(f).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ClipData.Item item = new ClipData.Item(Uri.fromFile(copy));
                if (clip == null) {
                    clip = new ClipData("picked", new String[] {req.getType() == null ? "*/*" : req.getType()}, item);
                } else {
                    clip.addItem(item);
                }
            }
            if (files.size() == 1) {
                data.setData(clip.getItemAt(0).getUri());
            } else {
                data.setClipData(clip);
            }
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        answer(Activity.RESULT_OK, data);
    }

    /** Closes the outside request; the app gets the result if it asked for one. */
    private void answer(int resultCode, Intent data) {
        if (outsideCaller != null && outside.requestCode >= 0 && stack.contains(outsideCaller)) {
            outsideCaller.pending.add(new Object[] {null, outside.requestCode, resultCode, data});
        }
        outside = null;
        resumeTop();
    }

    /** Starts one of the app's activities with extras, as another app or an SDK hands it over. */
    private void open(List<String> args) throws Exception {
        String name = args.get(0).startsWith(".") ? app.getPackageName() + args.get(0) : args.get(0);
        for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            name = a.name.endsWith("." + name) ? a.name : name;
        }
        try {
            app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("no activity " + args.get(0) + " in the manifest");
        }
        Intent i = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String kv : args.subList(1, args.size())) {
            String k = kv.substring(0, Math.max(kv.indexOf('='), 0));
            String v = kv.substring(kv.indexOf('=') + 1);
            if (v.equals("true") || v.equals("false")) {
                i.putExtra(k, Boolean.parseBoolean(v));
            } else {
                i.putExtra(k, v);
            }
        }
        app.startActivity(i);
    }

    private void pushCommand(String kind, String code) {
        String sn = String.valueOf(++serial);
        GTCmdMessage msg = kind.equals("settag") ? new SetTagCmdMessage(sn, code)
                : kind.equals("bindalias") ? new BindAliasCmdMessage(sn, code)
                : kind.equals("unbindalias") ? new UnBindAliasCmdMessage(sn, code) : null;
        if (msg == null) throw new IllegalArgumentException("pushcmd settag|bindalias|unbindalias <code>");
        pushed(PushManager.pushCommandResult(app, msg), kind + " result");
    }

    private static void pushed(boolean delivered, String what) {
        System.out.println(delivered ? "push: " + what + " delivered" : "push: the app has not registered for push");
    }

    /** A PNG of the screen: the top activity, with its dialogs and popups drawn over it. */
    private void shot(File file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) throw new IllegalArgumentException("no app screen is showing");
        View decor = roots.get(0);
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        for (View w : roots.subList(1, roots.size())) {
            LayoutParams lp = (LayoutParams) w.getLayoutParams();
            if ((lp.flags & LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (lp.dimAmount * 255) << 24);
            int g = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            canvas.save();
            canvas.translate((bmp.getWidth() - w.getWidth()) / 2f, g == Gravity.TOP ? 0
                    : g == Gravity.BOTTOM ? bmp.getHeight() - w.getHeight() : (bmp.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("shot: " + file.getAbsolutePath());
    }

    // ---- what the screen shows

    /** The top activity's window, then the dialogs' and popups' windows showing over it. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (top() == null || outside != null) return roots;
        roots.add(top().a.getWindow().getDecorView());
        for (View r : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (r != roots.get(0) && r.isShown() && activityOf(r.getContext()) == top().a) roots.add(r);
        }
        return roots;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The visible views of each window, the top window first. */
    private List<List<View>> views() {
        List<List<View>> out = new ArrayList<>();
        for (View root : windows()) out.add(0, visibleIn(root, null));
        return out;
    }

    /** The view and those in it that show on the screen, in drawing order, with their depths. */
    private static List<View> visibleIn(View v, List<Integer> depths) {
        List<View> out = new ArrayList<>();
        collect(v, 0, out, depths);
        return out;
    }

    private static void collect(View v, int depth, List<View> out, List<Integer> depths) {
        if (v.getVisibility() != View.VISIBLE || (v.getRootView().getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        out.add(v);
        if (depths != null) depths.add(depth);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), depth + 1, out, depths);
        }
    }

    /** The n-th visible view with the id, in the topmost window that shows one. */
    private View byId(String id, int n) {
        for (List<View> window : views()) {
            List<View> hits = new ArrayList<>();
            for (View v : window) {
                if (id.equals(idName(v))) hits.add(v);
            }
            if (n <= hits.size()) return hits.get(n - 1);
            if (!hits.isEmpty()) break;
        }
        throw new IllegalArgumentException("no visible #" + id + (n > 1 ? " [" + n + "]" : ""));
    }

    /** The visible view with the text (or content description), else the first whose text holds it. */
    private View byText(String text) {
        View part = null;
        for (List<View> window : views()) {
            for (View v : window) {
                String s = label(v);
                if (text.equals(s)) return v;
                part = part == null && s != null && s.contains(text) ? v : part;
            }
        }
        if (part == null) throw new IllegalArgumentException("no visible \"" + text + "\"");
        return part;
    }

    private static String label(View v) {
        CharSequence s = v instanceof TextView ? ((TextView) v).getText() : null;
        s = s == null || s.length() == 0 ? v.getContentDescription() : s;
        return s == null || s.length() == 0 ? null : s.toString();
    }

    private static String idName(View v) {
        try {
            return v.getId() <= 0xffffff ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /** The screen as lines: each visible view with text, a state, or an id that a command can use. */
    private List<String> dump() {
        List<String> lines = new ArrayList<>();
        if (outside != null) {
            Intent i = outside.intent;
            lines.add("outside: " + i.getAction() + (i.getData() != null ? " " + i.getData() : "")
                    + (i.getType() != null ? " " + i.getType() : "")
                    + (i.getComponent() != null ? " " + i.getComponent().flattenToShortString() : "")
                    + "  (answer with: pick <file>..., or back)");
            return lines;
        }
        lines.add(top() == null ? "screen: none (the app is closed; open <Activity> starts it)"
                : "screen: " + top().a.getClass().getSimpleName());
        for (View root : windows()) {
            if (root != top().a.getWindow().getDecorView()) {
                lines.add(((LayoutParams) root.getLayoutParams()).type == LayoutParams.TYPE_APPLICATION ? "dialog:" : "popup:");
            }
            List<Integer> depths = new ArrayList<>();
            List<View> views = visibleIn(root, depths);
            Map<String, Integer> count = new HashMap<>();
            for (View v : views) count.merge(String.valueOf(idName(v)), 1, Integer::sum);
            Map<String, Integer> index = new HashMap<>();
            List<Integer> open = new ArrayList<>();  // the depths of the listed views that hold this one
            for (int i = 0; i < views.size(); i++) {
                while (!open.isEmpty() && open.get(open.size() - 1) >= depths.get(i)) open.remove(open.size() - 1);
                String line = describe(views.get(i), count, index);
                if (line == null) continue;
                lines.add(String.format("%" + (2 + 2 * open.size()) + "s%s", "", line));
                open.add(depths.get(i));
            }
        }
        return lines;
    }

    private static String describe(View v, Map<String, Integer> count, Map<String, Integer> index) {
        String id = idName(v);
        String text = label(v);
        boolean layout = v instanceof ViewGroup && !v.isClickable() && !(v instanceof RecyclerView || v instanceof AdapterView
                || v.getClass().getName().matches(".*(SearchView|RefreshLayout|ViewPager|ScrollView|TabLayout)"));
        if (text == null && v.isEnabled() && !(v instanceof CompoundButton) && (id == null || layout)) return null;
        StringBuilder b = new StringBuilder();
        if (id != null) {
            int n = index.merge(id, 1, Integer::sum);
            b.append('#').append(id).append(count.get(id) > 1 ? "[" + n + "] " : " ");
        }
        if (text != null) {
            b.append('"').append(text.replace("\n", "\\n")).append("\" ");
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            b.append("hint \"").append(((TextView) v).getHint()).append("\" ");
        }
        b.append(v.getClass().getSimpleName());
        if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? " checked" : " unchecked");
        if (!v.isEnabled()) b.append(" disabled");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            b.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" rows)");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            b.append(" (page ").append(((ViewPager) v).getCurrentItem() + 1).append(" of ")
                    .append(((ViewPager) v).getAdapter().getCount()).append(")");
        }
        return b.toString();
    }

    /** Prints the new toasts, then a new screen whole, or the lines of the same screen that changed. */
    private void report() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            try {
                System.out.println("toast: " + field(Shadow.extract(toasts.get(toastsSeen)), "text"));
            } catch (Exception e) {
                System.out.println("toast: (no text)");
            }
        }
        List<String> lines;
        try {
            lines = dump();
        } catch (RuntimeException e) {
            failed(e);
            return;
        }
        Object screen = outside != null ? outside : top();
        if (screen != shownScreen) {
            lines.forEach(System.out::println);
        } else {
            List<String> gone = new ArrayList<>(shownLines);
            List<String> added = new ArrayList<>();
            for (String l : lines) {
                if (!gone.remove(l)) added.add(l);
            }
            gone.forEach(l -> System.out.println("- " + l.trim()));
            added.forEach(l -> System.out.println("+ " + l.trim()));
            if (gone.isEmpty() && added.isEmpty()) System.out.println("(no change)");
        }
        shownScreen = screen;
        shownLines = lines;
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
