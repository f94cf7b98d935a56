/*
 * Walks the support screen through four cases: started before the module is initialised, opened
 * with a widget URL and closed with back, started without a widget config, and a page that fails
 * to load. Each test launches the game activity, then either asks MGSupport to show the widget or
 * builds the screen directly. Callback results are collected as strings in one list. The fourth
 * test calls showWidget without init and depends on the second having run.
 */
package games.my.support.internal.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import games.my.support.MGException;
import games.my.support.MGSupport;
import games.my.support.MGSupportErrors;
import games.my.support.MGSupportWidgetCallback;
import games.my.support.MGSupportWidgetConfig;
import games.my.support.R;
import games.my.support.internal.UiCallbackProxy;
import games.my.support.internal.ui.support.webview.SupportWebFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;
import start.StartedActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module stays started for the rest of the run, so the not-started case goes first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MyGamesSupportActivityTest {
    /**
     * Copy-on-write since callbacks may come off the test thread; entries read as closed, or as
     * error followed by code and message.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Test
    public void a_screenClosesWhenTheModuleIsNotStarted() throws Exception {
        Activity game = AppStart.launch();
        MGSupport.getInstance().showWidget(game, new MGSupportWidgetConfig(false), callback());
        Activity screen = StartedActivity.launch(game);
        assertTrue(screen.isFinishing());
        assertNull(screen.findViewById(R.id.fragment_container));
    }

    @Test
    public void b_widgetPageOpensAndBackClosesTheScreen() throws Exception {
        Activity game = AppStart.launch();
        // Port 1 on localhost; the test checks only the URL the web view was told to load, not any
        // response.
        MGSupport.getInstance().init(game, "http://127.0.0.1:1/widget");
        MGSupport.getInstance().showWidget(game, new MGSupportWidgetConfig(true), callback());
        Activity screen = StartedActivity.launch(game);
        WebView webView = screen.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:1/widget", shadowOf(webView).getLastLoadedUrl());

        // Back must finish the screen and report closed through the callback.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(Await.until(() -> results.contains("closed")));
    }

    @Test
    public void c_missingWidgetConfigIsReportedAsInvalidParams() throws Exception {
        Activity game = AppStart.launch();
        Bundle params = new Bundle();
        // The bundle carries only the callback under support.callback and no widget config. The
        // screen must therefore finish and report INVALID_PARAMS with the text WidgetConfig is
        // null.
        params.putParcelable("support.callback", new UiCallbackProxy(callback()));
        Activity screen = Robolectric.buildActivity(MyGamesSupportActivity.class,
                new Intent(game, MyGamesSupportActivity.class).putExtra("params", params)).setup().get();
        assertTrue(screen.isFinishing());
        assertTrue(Await.until(() -> !results.isEmpty()));
        assertEquals("error " + MGSupportErrors.INVALID_PARAMS.getCode() + " WidgetConfig is null.", results.get(0));
    }

    @Test
    public void d_pageThatFailsToLoadIsReportedOnlyAsAnError() throws Exception {
        Activity game = AppStart.launch();
        // No init here; this relies on the module initialised by the second test.
        MGSupport.getInstance().showWidget(game, new MGSupportWidgetConfig(true), callback());
        Activity screen = StartedActivity.launch(game);
        SupportWebFragment page = (SupportWebFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        page.showLoadError(new MGException(MGSupportErrors.WIDGET_LOAD_FAILED.getCode(), "offline"));
        // Idles the main looper so that work posted by showLoadError runs before the screen is
        // ended.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartedActivity.end(screen));
        assertTrue(Await.until(() -> !results.isEmpty()));
        // Extra wait so that a closed result following the error would be caught; the exact-list
        // comparison then fails on any entry besides the one error.
        Await.idle(200);
        assertEquals(List.of("error " + MGSupportErrors.WIDGET_LOAD_FAILED.getCode() + " offline"), results);
    }

    private MGSupportWidgetCallback callback() {
        return new MGSupportWidgetCallback() {
            @Override
            public void onWidgetClosed() {
                results.add("closed");
            }

            @Override
            public void onWidgetError(MGException error) {
                results.add("error " + error.getCode() + " " + error.getMessage());
            }
        };
    }
}
