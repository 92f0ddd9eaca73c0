/*
 * Gives OkHttp one listener per call, through FACTORY, and each listener builds a timing trace of
 * its call for SPLog under the NET tag. The factory numbers calls from 1 upward. It stamps each
 * listener with the request URL and the time of creation. Each event callback then adds one line
 * to that listener's own buffer. Only callEnd and callFailed write the buffer out, so a trace
 * shows up in the log once one of them has run.
 */
package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.core.appertizers.SPLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds per-call state for OkHttp's call events: call id, start time in nanoseconds and a text
 * buffer. Every event is written to the buffer with its time since the call started, and the buffer
 * is logged when the call ends.
 */
public class SPPrintingEventListener extends EventListener {
  /**
   * Set on an OkHttpClient as its event listener factory, create runs once per call. The
   * AtomicLong keeps ids unique when calls start on several threads, so the first call gets 1 and
   * the next gets 2.
   */
  public static final Factory FACTORY = new Factory() {
    final AtomicLong nextCallId = new AtomicLong(1L);

    @Override
    public EventListener create(Call call) {
      // The start time is taken here, at creation, not in callStart, so the callStart line itself
      // already shows a small positive offset.
      return new SPPrintingEventListener(nextCallId.getAndIncrement(), call.request().url(), System.nanoTime());
    }
  };
  private StringBuilder sbLog;
  private long callId;
  private long callStartNanos;
  public SPPrintingEventListener(long callId, HttpUrl url, long callStartNanos){
    this.callId = callId;
    this.callStartNanos = callStartNanos;
    // The trace opens with a header line such as "<url> callId is:7:", and every later line comes
    // from recordEventLog.
    this.sbLog = new StringBuilder(url.toString()).append(" callId is:").append(callId).append(":\n");
  }
  private void recordEventLog(String s) {
    long elapsedNanos = System.nanoTime() - callStartNanos;
    // Offsets are in seconds with three decimals. For example, 1,234,567,890 ns elapsed prints as
    // "1.235 callEnd", followed by the line separator that %n gives.
    sbLog.append(String.format(Locale.CHINA, "%.3f %s%n", elapsedNanos / 1000000000d, s));
  }
  @Override public void callEnd(Call call) {
    recordEventLog("callEnd");
    // Writes the whole trace at debug level; none of the earlier events are printed on their own.
    SPLog.d("NET", sbLog.toString());
  }

  @Override public void callFailed(Call call, IOException ioe) {
    // A failure closes the trace the same way as callEnd, with the exception's toString added to
    // the last line.
    recordEventLog("callFailed: " + ioe);
    SPLog.d("NET", sbLog.toString());
  }

  @Override public void callStart(Call call) {
    recordEventLog("callStart: " + call.request());
  }

  @Override public void connectEnd(
      Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    recordEventLog("connectEnd: " + protocol);
  }

  @Override public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
      Proxy proxy, Protocol protocol, IOException ioe) {
    recordEventLog("connectFailed: " + protocol + " " + ioe);
  }

  @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    recordEventLog("connectStart: " + inetSocketAddress + " " + proxy);
  }

  @Override public void connectionAcquired(Call call, Connection connection) {
    recordEventLog("connectionAcquired: " + connection);
  }

  @Override public void connectionReleased(Call call, Connection connection) {
    recordEventLog("connectionReleased");
  }

  @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    recordEventLog("dnsEnd: " + inetAddressList);
  }

  @Override public void dnsStart(Call call, String domainName) {
    recordEventLog("dnsStart: " + domainName);
  }

  @Override public void requestBodyEnd(Call call, long byteCount) {
    recordEventLog("requestBodyEnd: byteCount=" + byteCount);
  }

  @Override public void requestBodyStart(Call call) {
    recordEventLog("requestBodyStart");
  }

  @Override public void requestHeadersEnd(Call call, Request request) {
    recordEventLog("requestHeadersEnd");
  }

  @Override public void requestHeadersStart(Call call) {
    recordEventLog("requestHeadersStart");
  }

  @Override public void responseBodyEnd(Call call, long byteCount) {
    recordEventLog("responseBodyEnd: byteCount=" + byteCount);
  }

  @Override public void responseBodyStart(Call call) {
    recordEventLog("responseBodyStart");
  }

  @Override public void responseHeadersEnd(Call call, Response response) {
    recordEventLog("responseHeadersEnd: " + response);
  }

  @Override public void responseHeadersStart(Call call) {
    recordEventLog("responseHeadersStart");
  }

  @Override public void secureConnectEnd(Call call, Handshake handshake) {
    recordEventLog("secureConnectEnd: " + handshake);
  }

  @Override public void secureConnectStart(Call call) {
    recordEventLog("secureConnectStart");
  }
}
