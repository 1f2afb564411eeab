package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app runtime's JS callback: the host hands it in with a JS call, and it may be invoked again.
 */
public interface UniJSCallback {

    void invokeAndKeepAlive(Object data);
}
