package io.dcloud.common.DHInterface;

import android.app.Activity;

/**
 * Stand-in for the uni-app (5+) runtime's web view, a host that can't be had here:
 * the page a plug-in call comes from. The host evaluates the callback script in it.
 */
public interface IWebview {

    Activity getActivity();

    void evalJS(String script);
}
