// Stand-in for the maker's com.zcx.helper library (not served): a layout that covers its content while its screen's first requests load, fail or come back empty.
package com.zcx.helper.view.asy;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zcx.helper.http.Http;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Follows the requests executed with its screen's context (com.zcx.helper.http calls requestStart
 * and requestEnd on the main thread). Until one of them succeeds it shows the loading view while a
 * request runs and the refresh view when a request gets no answer; refresh() sends that request
 * again. nothing(context, request class) shows the empty view. A success takes away the view that
 * its request put up.
 */
public abstract class AsyViewLayout extends RelativeLayout {

    private static final List<WeakReference<AsyViewLayout>> LAYOUTS = new ArrayList<>();

    /** The last run of each request class seen here, to send it again. */
    private final Map<Class<?>, Runnable> requests = new HashMap<>();

    private ViewGroup cover;

    private Class<?> coverRequest;

    private boolean loaded;

    public AsyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LAYOUTS.add(new WeakReference<>(this));
    }

    /** The view shown when a request got no answer; it calls refresh() to try again. */
    protected abstract ViewGroup onCreateRefresh(LayoutInflater inflater);

    /** The view shown while a request runs. */
    protected abstract ViewGroup onCreateUpload(LayoutInflater inflater);

    /** The view shown when a request's answer holds nothing to show. */
    protected abstract ViewGroup onCreateNothing(LayoutInflater inflater);

    /** Takes away the refresh view and sends its request again. */
    public void refresh() {
        Runnable request = requests.get(coverRequest);
        cover(null, null);
        if (request != null) {
            request.run();
        }
    }

    /** Shows the empty view on the context's layouts that follow this request class. */
    public static void nothing(Context context, Class<?> request) {
        List<AsyViewLayout> layouts = layouts(context, request);
        if (layouts.isEmpty()) {
            layouts = layouts(context, null);
        }
        for (AsyViewLayout layout : layouts) {
            layout.cover(layout.onCreateNothing(LayoutInflater.from(layout.getContext())), request);
        }
    }

    public static void requestStart(Context context, Class<?> request, Runnable run) {
        for (AsyViewLayout layout : layouts(context, null)) {
            layout.requests.put(request, run);
            if (!layout.loaded && layout.upload()) {
                layout.cover(layout.onCreateUpload(LayoutInflater.from(layout.getContext())), request);
            }
        }
    }

    /** unreached: the request got no answer (as opposed to an answer that the parser refused). */
    public static void requestEnd(Context context, Class<?> request, boolean success, boolean unreached) {
        for (AsyViewLayout layout : layouts(context, request)) {
            if (success) {
                layout.loaded = true;
            }
            if (unreached && !layout.loaded) {
                layout.cover(layout.onCreateRefresh(LayoutInflater.from(layout.getContext())), request);
            } else if (layout.coverRequest == request) {
                layout.cover(null, null);
            }
        }
    }

    private void cover(ViewGroup view, Class<?> request) {
        if (cover != null) {
            removeView(cover);
        }
        cover = view;
        coverRequest = view == null ? null : request;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            addView(view);
        }
    }

    private boolean upload() {
        AsyView note = getClass().getAnnotation(AsyView.class);
        return note == null || note.upload();
    }

    /** The live layouts on the context's screen; with a request class, those that follow it. */
    private static List<AsyViewLayout> layouts(Context context, Class<?> request) {
        Object screen = screen(context);
        List<AsyViewLayout> layouts = new ArrayList<>();
        for (Iterator<WeakReference<AsyViewLayout>> i = LAYOUTS.iterator(); i.hasNext(); ) {
            AsyViewLayout layout = i.next().get();
            if (layout == null) {
                i.remove();
            } else if (screen(layout.getContext()) == screen && (request == null || layout.requests.containsKey(request))) {
                layouts.add(layout);
            }
        }
        return layouts;
    }

    private static Object screen(Context context) {
        Activity activity = Http.activity(context);
        return activity != null ? activity : context;
    }
}
