package com.fennetix.rechargepatiquiz;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * loopj 1.4.4 reaches a response handler from its queued messages only weakly, so a garbage
 * collection between the answer and the main looper's turn drops the callback. Tests keep every
 * handler reachable, so that their runs don't depend on when the collector runs.
 */
@Implements(AsyncHttpResponseHandler.class)
public class ShadowAsyncHttpResponseHandler {
    static final List<Object> HANDLERS = Collections.synchronizedList(new ArrayList<>());

    @RealObject
    AsyncHttpResponseHandler realObject;

    @Implementation
    protected void __constructor__() {
        HANDLERS.add(realObject);
        Shadow.invokeConstructor(AsyncHttpResponseHandler.class, realObject);
    }
}
