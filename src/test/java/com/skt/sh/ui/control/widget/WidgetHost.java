/*
 * Plays the system side for widget tests. It places a widget through the launcher shadow and the
 * configuration activity, then runs any services the app starts in the widget service package,
 * keeping one instance per class for the whole test. It can also draw a chosen screen on each
 * poll. until() is the loop the other methods and the tests rely on: each poll drains started
 * services, draws, then checks the condition. The static helpers search a view tree depth-first
 * for visible views by id and text, and climb to the view that takes the click.
 */
package com.skt.sh.ui.control.widget;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.sh.R;
import com.skt.sh.testing.Drive;
import com.skt.sh.testing.Member;
import com.skt.sh.ui.activity.AppWidgetConfigActivity;
import com.skt.sh.ui.control.widget.service.AppWidgetService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's part for widgets under the host: it runs the widget services that the app starts (one instance of each, as the
 *  system keeps them) and draws the screen shown while the main looper runs, and finds the views of a widget or popup by their text. */
public final class WidgetHost {
    /**
     * Keyed by service class name; the first start of a class creates it, and later starts reuse
     * that instance.
     */
    private final Map<String, Service> running = new HashMap<>();
    /**
     * Counts every start, so the start ids passed to onStartCommand run 1, 2, 3 and so on across
     * all services.
     */
    private int startId;
    private View screen;

    /** The screen that the display draws from now on (the host draws no frame by itself). */
    public void show(View screen) {
        // A single screen at a time; a later call replaces the earlier one.
        this.screen = screen;
    }

    /** Runs the main looper and the started services until the condition holds (Member.waitFor's bound). */
    public void until(BooleanSupplier done) {
        // Member.waitFor sets the bound; each poll runs services first so that the condition sees
        // their effects.
        Member.waitFor(() -> {
            runServices();
            // Draws only after layout. A width of 0 would make createBitmap throw, so unmeasured
            // screens are skipped.
            if (screen != null && screen.getWidth() > 0) screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            return done.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent intent;
        // Drains the queue of started services; every intent is consumed, including those that are
        // skipped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent with no component gets an empty name, which fails the package check below.
            String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            // Only services in AppWidgetService's package are run; any other started service is
            // dropped.
            if (!name.startsWith(AppWidgetService.class.getPackage().getName())) continue;
            Service service = running.get(name);
            if (service == null) {
                try {
                    // create() runs onCreate once; onStartCommand is then called by hand for every
                    // start.
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                running.put(name, service);
            }
            // Flags are 0, and the start id is pre-incremented, so the first start gets 1.
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /** The launcher places a widget of the provider; its configuration screen picks the update cycle of the popup's view
     *  (none: 0) and the devices of the names, and saves. */
    public int place(Class<? extends AppWidgetProvider> provider, int layout, int cycle, String... devices) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives the id; binding provider info with the same layout lets the id be
        // looked up as a real widget.
        int id = launcher.createWidget(provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        info.initialLayout = layout;
        launcher.addBoundWidget(id, info);

        // The configure action and the widget id are what the configuration activity reads.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, AppWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity config = Robolectric.buildActivity(AppWidgetConfigActivity.class, configure).setup().get();
        View screen = config.getWindow().getDecorView();
        // Waits until the device list has an adapter with at least one item, meaning the devices
        // have arrived.
        until(() -> {
            RecyclerView list = screen.findViewById(R.id.device_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        // A cycle of 0 skips the update-cycle dialog; any other value opens it and taps the view
        // that Drive.dialogView returns for the cycle.
        if (cycle != 0) {
            screen.findViewById(R.id.config_update_cycle).performClick();
            Member.idle();
            Drive.dialogView((FragmentActivity) config, cycle).performClick();
        }
        pick(screen.findViewById(R.id.device_list), devices);
        // option2 saves the configuration; the activity then finishes with RESULT_OK.
        screen.findViewById(R.id.option2).performClick();
        until(config::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        return id;
    }

    /** Whether the app started a service of the class. */
    public boolean started(Class<? extends Service> cls) {
        // True only for services that runServices has actually created, not for starts still
        // waiting in the queue.
        return running.containsKey(cls.getName());
    }

    /** The shown views with the id under the view. */
    public static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so it returns an empty list and its
        // children are never searched.
        if (view == null || view.getVisibility() != View.VISIBLE) return found;
        // Depth-first, with the parent before its children, so the order of results follows the
        // layout.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /** The texts of the shown views with the id under the view. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // Every view with the id must be a TextView, or the cast fails.
        for (View v : views(view, id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** The shown view with the id whose text is the text; null when none. */
    public static View withText(View view, int id, String text) {
        // Returns the first match in depth-first order when several views carry the same text.
        for (View v : views(view, id)) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    /** The resource of the icon background of the widget's device of the name. */
    public static int background(View widget, String name) {
        // The name must be shown, or withText returns null; the loop climbs until an ancestor
        // contains the icon background view.
        View item = (View) withText(widget, R.id.widget_item_device_name, name).getParent();
        while (item.findViewById(R.id.widget_item_device_icon_background) == null) item = (View) item.getParent();
        // getCreatedFromResId gives the drawable's source resource id, which is compared with
        // R.drawable values.
        return shadowOf(((ImageView) item.findViewById(R.id.widget_item_device_icon_background)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the list of devices as the user does, tapping each device of the names once. */
    public static void pick(RecyclerView list, String... names) {
        // Duplicate names collapse in the set, so each name is tapped at most once.
        Set<String> left = new HashSet<>(List.of(names));
        // Stops after the last item, or as soon as every name has been tapped.
        for (int i = 0; i < list.getAdapter().getItemCount() && !left.isEmpty(); i++) {
            // Scrolls so that row i is bound; idle then lets the layout pass place its views.
            list.scrollToPosition(i);
            Member.idle();
            for (View name : views(list, R.id.device_nm)) {
                // remove is true only the first time, so a row still on screen after the next
                // scroll is not tapped again.
                if (left.remove(((TextView) name).getText().toString())) clickable(name).performClick();
            }
        }
        // Fails and names any device that never appeared in the list.
        assertTrue("not listed: " + left, left.isEmpty());
    }

    /** The view, or its nearest ancestor, that takes clicks. */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // The climb assumes the view or one of its ancestors has a click listener.
        return view;
    }
}
