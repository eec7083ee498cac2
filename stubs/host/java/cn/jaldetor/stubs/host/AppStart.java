package cn.jaldetor.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldetor.stubs.server.BackendServer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: the host's part of running the app, and no more. Not a test of the app.
 *
 * It starts the backend stand-in (stubs/server) on loopback, lets Robolectric boot the app through
 * the manifest's Application, opens the manifest's launcher Activity (or an ARouter route with
 * extras), carries out the steps given on the command line, prints the texts on screen after each
 * step and saves a PNG of the screen at the end.
 *
 * mvn -q test -Dtest=AppStart [-Dapp.route=/path] [-Dapp.extras=key=value,key:int=3,...] [-Dapp.location=lat,lng]
 *     [-Dapp.steps="click:id_name;type:id_name=text;back;wait;wait:3000;wechat:code"] [-Dapp.png=target/screen.png]
 *
 * app.location: the device's location fix, pushed into the location stand-in before the first
 * screen opens; without it every request for a location is answered with an error.
 * app.extras: comma-separated key=value, text by default; key:int=, key:long=, key:boolean=,
 * key:double= give other types. app.steps: semicolon-separated; click:ID clicks the view with that
 * id name (in a showing dialog first, else in the top Activity; a list row, such as android:text1 of
 * a dialog's items, by the list's item click); click:ID#N clicks the N-th shown view of that id
 * (rows share their ids), at its row if it takes no clicks itself; click:ID=TEXT taps the one of
 * them that reads TEXT; type:ID=TEXT sets the text of that
 * EditText; back presses back (the dialog's, if one shows); wait[:ms] lets main-thread and
 * background work run for a while (default 2000 ms); wechat:CODE plays the WeChat app answering the
 * app's login request with that code, as WeChat sends it to the app's WXEntryActivity; pick:PATH
 * plays the gallery answering the app's pending pick (startActivityForResult of an intent no app
 * here handles) with that file's Uri, a plain placeholder picture made there if it is missing;
 * sms:ID types the check code that the backend stand-in sent last (printed as sms: CODE) into ID. The
 * backend's port comes from the app's server setting freshmarket.server if given, else
 * backend.port (default 18080).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    /** The app's setting for its backend (read by the Application at its start). */
    private static final String SERVER_SETTING = "freshmarket.server";
    private static final long SETTLE_MS = 600;
    private static final long WAIT_MS = 2000;

    private static BackendServer backend;

    /** The Activities on screen, bottom first. */
    private final List<Shown> stack = new ArrayList<>();
    private Application app;
    private int toastsPrinted;
    /** The Activity waiting for an answer from outside the app (the gallery's pick), or null. */
    private Shown pendingPick;

    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Shown(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** Runs before Robolectric creates the Application, so the app's start finds the backend. */
    @BeforeClass
    public static void startBackend() throws IOException {
        String server = System.getProperty(SERVER_SETTING);
        int port = Integer.getInteger(BackendServer.PORT_PROPERTY, BackendServer.DEFAULT_PORT);
        if (server != null && !server.isEmpty()) {
            URI uri = URI.create(server);
            if (!"127.0.0.1".equals(uri.getHost()) || uri.getPort() < 0) {
                throw new AssertionError(SERVER_SETTING + " must be http://127.0.0.1:<port>/ (the backend stand-in), not " + server);
            }
            port = uri.getPort();
        }
        backend = BackendServer.start(port).logTo(System.out);
        System.setProperty(SERVER_SETTING, backend.baseUrl());
        System.out.println("backend stand-in at " + backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String png = System.getProperty("app.png", "target/screen.png");
        try {
            String[] location = System.getProperty("app.location", "").split(",");
            if (location.length == 2) {
                // The device's location: the location stand-in hands it to every request for one.
                com.tencent.a.a.e.a(app).pushLocation(new com.tencent.a.a.c(Double.parseDouble(location[0]), Double.parseDouble(location[1])));
            } else {
                // A device that can't locate: every request for a location is answered with an error.
                com.tencent.a.a.e.a(app).pushError(1, "no location fix");
            }
            // The app's start (from the Application) asks its sources, each within 3 s; as on a
            // device, whose main thread is free meanwhile, their answers are taken before a screen opens.
            settle(WAIT_MS);
            String route = System.getProperty("app.route", "");
            if (route.isEmpty()) {
                launchLauncher();
            } else {
                openRoute(route, extras(System.getProperty("app.extras", "")));
            }
            settle(SETTLE_MS);
            printScreen("start");
            for (String step : steps(System.getProperty("app.steps", ""))) {
                runStep(step);
                printScreen(step);
            }
        } finally {
            if (stack.isEmpty()) {
                System.out.println("no screen to save: no Activity of the app is left");
            } else {
                saveScreen(new File(png));
            }
        }
    }

    // ---- opening screens

    private void launchLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher Activity: the manifest of " + app.getPackageName()
                    + " has no activity with ACTION_MAIN and CATEGORY_LAUNCHER");
        }
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("launcher: " + found.get(0).activityInfo.name);
        show(main, -1);
    }

    private void openRoute(String route, Bundle extras) {
        final boolean[] lost = {false};
        Postcard postcard = ARouter.getInstance().build(route).with(extras);
        Object result = postcard.navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                lost[0] = true;
            }
        });
        if (lost[0]) {
            throw new AssertionError("no route " + route + " in the app's route table");
        }
        if (result != null) {
            throw new AssertionError("route " + route + " is a " + result.getClass().getName() + ", not an Activity");
        }
        settle(SETTLE_MS);
        if (stack.isEmpty()) {
            throw new AssertionError("route " + route + " opened no Activity");
        }
    }

    /** Shows an Activity started by the app, as the system would: on top, or onto its own earlier instance. */
    private void show(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("(outside the app, not shown: " + intent + ")");
            boolean pick = Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction());
            if (pick && requestCode >= 0 && !stack.isEmpty()) {
                pendingPick = new Shown(stack.get(stack.size() - 1).controller, intent, requestCode);
            }
            return;
        }
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = Class.forName(component.getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class);
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError("cannot open " + component.getClassName() + " (not in the app or its manifest): " + e, e);
        }
        int existing = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().getClass() == cls) {
                existing = i;
                break;
            }
        }
        boolean atTop = existing >= 0 && existing == stack.size() - 1;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = existing >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean reuse = existing >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (clearTop && singleTop) || (atTop && singleTop));
        // Cleared: the Activities above the earlier instance and, for a standard one under
        // CLEAR_TOP, the instance itself, which is then started anew.
        boolean cleared = false;
        if (reuse || clearTop) {
            // Only the top Activity is resumed; those below it are stopped.
            int keep = reuse ? existing + 1 : existing;
            while (stack.size() > keep) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1).controller;
                if (!cleared) {
                    above.pause().stop();
                }
                above.destroy();
                cleared = true;
            }
        }
        if (reuse) {
            Shown target = stack.get(existing);
            if (atTop) {
                target.controller.pause().newIntent(intent).resume();
            } else {
                target.controller.restart().newIntent(intent).resume();
            }
            System.out.println("brought to front: " + cls.getName());
            return;
        }
        // After a clear, the Activity now on top is stopped already.
        Shown below = stack.isEmpty() || cleared ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Shown(controller, intent, requestCode));
        if (below != null) {
            below.controller.stop();
        }
        System.out.println("opened: " + cls.getName());
    }

    /** Shows what the app started, and takes away what it finished (handing on results). */
    private void followActivities() {
        // Started Activities are recorded twice, as intents and as intents with request codes;
        // both lists are taken newest first, so their entries pair up.
        List<Intent> started = new ArrayList<>();
        List<Integer> requestCodes = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(intent);
            ShadowActivity.IntentForResult forResult = stack.isEmpty()
                    ? null : shadowOf(stack.get(stack.size() - 1).activity()).getNextStartedActivityForResult();
            requestCodes.add(forResult == null ? -1 : forResult.requestCode);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            show(started.get(i), requestCodes.get(i));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Shown shown = stack.get(i);
            if (!shown.activity().isFinishing() && !shown.activity().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            System.out.println("finished: " + shown.activity().getClass().getName());
            // Only the top Activity is resumed; those below it are stopped already.
            boolean live = !shown.activity().isDestroyed();
            if (live && wasTop) {
                shown.controller.pause();
            }
            if (wasTop && !stack.isEmpty()) {
                Shown back = stack.get(stack.size() - 1);
                back.controller.restart();
                if (shown.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(shown.activity());
                    shadowOf(back.activity()).receiveResult(shown.intent, finished.getResultCode(), finished.getResultIntent());
                }
                back.controller.resume();
            }
            if (live && wasTop) {
                shown.controller.stop();
            }
            if (live) {
                shown.controller.destroy();
            }
        }
    }

    // ---- steps

    private void runStep(String step) throws IOException {
        System.out.println();
        System.out.println("== " + step);
        if (stack.isEmpty()) {
            throw new AssertionError("no Activity left on screen for step " + step);
        }
        Activity top = stack.get(stack.size() - 1).activity();
        Dialog dialog = showingDialog();
        int colon = step.indexOf(':');
        String action = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (action.equals("sms")) {
            // The check code that the stand-in sent last instead of an SMS, typed in as the user reads it.
            if (backend.lastSmsCode() == null) {
                throw new AssertionError("sms: the backend stand-in has sent no check code");
            }
            action = "type";
            arg = arg + "=" + backend.lastSmsCode();
        }
        switch (action) {
            case "click": {
                int hash = arg.indexOf('#');
                int eq = arg.indexOf('=');
                View view = hash >= 0 ? findRow(top, dialog, arg.substring(0, hash), Integer.parseInt(arg.substring(hash + 1)))
                        : eq < 0 ? findView(top, dialog, arg) : findView(top, dialog, arg.substring(0, eq), arg.substring(eq + 1));
                if (!view.isShown()) {
                    throw new AssertionError("cannot click " + arg + ": not shown");
                }
                // A tap on one of several views of an id lands on it, or on the nearest clickable
                // view around it (its row).
                while ((hash >= 0 || eq >= 0) && !view.isClickable() && view.getParent() instanceof View
                        && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isEnabled()) {
                    // A finger on a disabled view gets nothing.
                    System.out.println("not clicked: " + arg + " is disabled");
                } else if (view.getParent() instanceof AdapterView) {
                    // A row of a list (a dialog's items): the list's item click, as a tap on it.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                settle(SETTLE_MS);
                break;
            }
            case "type": {
                int eq = arg.indexOf('=');
                if (eq < 0) {
                    throw new AssertionError("type needs id_name=text: " + step);
                }
                View view = findView(top, dialog, arg.substring(0, eq));
                if (!(view instanceof EditText)) {
                    throw new AssertionError(arg.substring(0, eq) + " is a " + view.getClass().getName() + ", not an EditText");
                }
                view.requestFocus();
                ((EditText) view).setText(arg.substring(eq + 1));
                settle(SETTLE_MS);
                break;
            }
            case "back":
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                settle(SETTLE_MS);
                break;
            case "wait":
                settle(arg.isEmpty() ? WAIT_MS : Long.parseLong(arg));
                break;
            case "wechat":
                sendWechatLogin(app, arg);
                settle(SETTLE_MS);
                break;
            case "pick":
                answerPick(new File(arg));
                settle(SETTLE_MS);
                break;
            default:
                throw new AssertionError("unknown step " + step + " (click:ID[#N], type:ID=TEXT, back, wait[:ms], wechat:CODE, pick:PATH, sms:ID)");
        }
    }

    /**
     * Plays the WeChat app (a host that can't be had here) answering the app's login request: it
     * sends its SendAuth.Resp with this code to the app's .wxapi.WXEntryActivity.
     */
    public static void sendWechatLogin(Context app, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }

    /**
     * Plays the gallery (a host that can't be had here) answering the pending pick with the file's
     * Uri; a missing file is made first as a plain placeholder picture (one solid colour).
     */
    private void answerPick(File file) throws IOException {
        if (pendingPick == null) {
            throw new AssertionError("pick: no Activity waits for a picked file");
        }
        if (!file.exists()) {
            Bitmap placeholder = Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(Color.LTGRAY);
            savePng(placeholder, file);
            System.out.println("placeholder picture made: " + file.getAbsolutePath());
        }
        Shown waiting = pendingPick;
        pendingPick = null;
        shadowOf(waiting.activity()).receiveResult(waiting.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
    }

    private int idOf(String idName) {
        // The app's ids first (all modules' R ids are merged in the app package), then the
        // framework's (android:button1 of an AlertDialog).
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new AssertionError("no view id named " + idName + " in " + app.getPackageName() + ".R.id or android.R.id");
        }
        return id;
    }

    /** The n-th (from 1) shown view of this id (a list's rows share their ids). */
    private View findRow(Activity top, Dialog dialog, String idName, int n) {
        List<View> shown = new ArrayList<>();
        collectShown((dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView(), idOf(idName), shown);
        if (shown.size() < n || n < 1) {
            throw new AssertionError("no view " + idName + "#" + n + " on screen (" + shown.size() + " shown)");
        }
        return shown.get(n - 1);
    }

    private static void collectShown(View view, int id, List<View> shown) {
        if (view.isShown() && view.getId() == id) {
            shown.add(view);
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectShown(((ViewGroup) view).getChildAt(i), id, shown);
        }
    }

    private View findView(Activity top, Dialog dialog, String idName) {
        int id = idOf(idName);
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            view = top.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on screen (" + top.getClass().getSimpleName() + ")");
        }
        return view;
    }

    /** The view with that id name that reads the text, in a showing dialog first. */
    private View findView(Activity top, Dialog dialog, String idName, String text) {
        int id = idOf(idName);
        for (Window window : dialog == null ? new Window[]{top.getWindow()} : new Window[]{dialog.getWindow(), top.getWindow()}) {
            ArrayList<View> found = new ArrayList<>();
            window.getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.getId() == id) {
                    return view;
                }
            }
        }
        throw new AssertionError("no view " + idName + " reading " + text + " on screen (" + top.getClass().getSimpleName() + ")");
    }

    /** Runs the main thread's work, letting background threads (OkHttp, Rx) answer meanwhile. */
    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followActivities();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        followActivities();
    }

    // ---- what is on screen

    /** The newest dialog that shows, or null; the system takes away those of a finished Activity. */
    private static Dialog showingDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Activity owner = dialogs.get(i).getOwnerActivity();
            // A dialog made on an Activity's context lives in that Activity's window.
            for (Context context = dialogs.get(i).getContext(); owner == null && context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                owner = context instanceof Activity ? (Activity) context : null;
            }
            if (dialogs.get(i).isShowing() && (owner == null || !owner.isFinishing())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private void printScreen(String after) {
        if (stack.isEmpty()) {
            System.out.println("-- after " + after + ": no Activity on screen");
            return;
        }
        Activity top = stack.get(stack.size() - 1).activity();
        System.out.println("-- after " + after + ": " + top.getClass().getName());
        printTexts(top.getWindow().getDecorView(), "  ");
        Dialog dialog = showingDialog();
        if (dialog != null) {
            System.out.println("  dialog " + dialog.getClass().getName() + ":");
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.shownToastCount() > toastsPrinted) {
            toastsPrinted = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            if (toast.getView() != null) {
                printTexts(toast.getView(), "  toast: ");
            } else {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "(" + textView.getHint() + ")";
            }
            if (!text.trim().isEmpty()) {
                System.out.println(indent + idName(view) + text.trim().replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            String name = app.getResources().getResourceEntryName(view.getId());
            boolean framework = "android".equals(app.getResources().getResourcePackageName(view.getId()));
            return "[" + (framework ? "android:" : "") + name + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void saveScreen(File file) throws IOException {
        View decor = stack.get(stack.size() - 1).activity().getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        if (width == 0 || height == 0) {
            width = app.getResources().getDisplayMetrics().widthPixels;
            height = app.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawARGB(128, 0, 0, 0);
            canvas.save();
            canvas.translate((width - dialogDecor.getWidth()) / 2f, (height - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        savePng(bitmap, file);
        System.out.println();
        System.out.println("screen saved: " + file.getAbsolutePath());
    }

    private static void savePng(Bitmap bitmap, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- command line

    private static Bundle extras(String spec) {
        Bundle bundle = new Bundle();
        for (String pair : spec.split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                throw new AssertionError("extra without '=': " + pair);
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            String type = "string";
            int colon = key.indexOf(':');
            if (colon >= 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "string":
                    bundle.putString(key, value);
                    break;
                case "int":
                    bundle.putInt(key, Integer.parseInt(value.trim()));
                    break;
                case "long":
                    bundle.putLong(key, Long.parseLong(value.trim()));
                    break;
                case "boolean":
                    bundle.putBoolean(key, Boolean.parseBoolean(value.trim()));
                    break;
                case "double":
                    bundle.putDouble(key, Double.parseDouble(value.trim()));
                    break;
                default:
                    throw new AssertionError("unknown extra type " + type + " (string, int, long, boolean, double)");
            }
        }
        return bundle;
    }

    private static List<String> steps(String spec) {
        List<String> steps = new ArrayList<>();
        for (String step : spec.split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        return steps;
    }
}
