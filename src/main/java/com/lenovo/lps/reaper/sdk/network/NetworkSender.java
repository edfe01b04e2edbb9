package com.lenovo.lps.reaper.sdk.network;

/**
 * The connection to the tracking server. This build has no tracking server, so events handed to
 * the queue stay there.
 */
public final class NetworkSender {
}
