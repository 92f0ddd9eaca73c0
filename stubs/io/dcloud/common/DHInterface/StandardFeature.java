package io.dcloud.common.DHInterface;

/**
 * Stand-in for the uni-app (5+) runtime's plug-in base class, a host that can't be had here.
 * The host calls a feature's public methods with the calling page and the JS arguments.
 */
public abstract class StandardFeature {
}
