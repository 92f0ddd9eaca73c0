package com.velvilor.wallet.bizbase.net.okhttp;

import com.security.inner.nativecrypto.NativeBridge;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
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
 * buffer. Every callback passes this instance and its arguments to NativeBridge.
 */
public class SPPrintingEventListener extends EventListener {
  /**
   * Shared factory, and OkHttp asks it for one listener per Call. nextCallId starts at 1 and is an
   * AtomicLong, so ids taken from it stay distinct when calls are created on several threads.
   */
  public static final Factory FACTORY = new Factory() {
    final AtomicLong nextCallId = new AtomicLong(1L);

    @Override
    public EventListener create(Call call) {
      return (EventListener) NativeBridge.invokeObject(481, this, call);
    }
  };
  private StringBuilder sbLog;
  private long callId;
  private long callStartNanos;
  public SPPrintingEventListener(long callId, HttpUrl url, long callStartNanos){
    this.callId = callId;
    this.callStartNanos = callStartNanos;
    this.sbLog = new StringBuilder(url.toString()).append(" callId is:").append(callId).append(":\n");
  }
  private void recordEventLog(String s) {
    NativeBridge.invokeVoid(482, this, s);
  }
  /**
   * OkHttp ends each call with either callEnd or callFailed. Either one is the last event this
   * listener sees for that call.
   */
  @Override public void callEnd(Call call) {
    NativeBridge.invokeVoid(483, this, call);
  }

  @Override public void callFailed(Call call, IOException ioe) {
    NativeBridge.invokeVoid(484, this, call, ioe);
  }

  @Override public void callStart(Call call) {
    NativeBridge.invokeVoid(485, this, call);
  }

  @Override public void connectEnd(
      Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    NativeBridge.invokeVoid(486, this, call, inetSocketAddress, proxy, protocol);
  }

  /**
   * Called once for each failed connect attempt. A later route may still connect, so this does not
   * mean the call has ended.
   */
  @Override public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
      Proxy proxy, Protocol protocol, IOException ioe) {
    NativeBridge.invokeVoid(487, this, call, inetSocketAddress, proxy, protocol, ioe);
  }

  @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    NativeBridge.invokeVoid(488, this, call, inetSocketAddress, proxy);
  }

  @Override public void connectionAcquired(Call call, Connection connection) {
    NativeBridge.invokeVoid(489, this, call, connection);
  }

  @Override public void connectionReleased(Call call, Connection connection) {
    NativeBridge.invokeVoid(490, this, call, connection);
  }

  @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    NativeBridge.invokeVoid(491, this, call, domainName, inetAddressList);
  }

  @Override public void dnsStart(Call call, String domainName) {
    NativeBridge.invokeVoid(492, this, call, domainName);
  }

  @Override public void requestBodyEnd(Call call, long byteCount) {
    NativeBridge.invokeVoid(493, this, call, byteCount);
  }

  @Override public void requestBodyStart(Call call) {
    NativeBridge.invokeVoid(494, this, call);
  }

  @Override public void requestHeadersEnd(Call call, Request request) {
    NativeBridge.invokeVoid(495, this, call, request);
  }

  @Override public void requestHeadersStart(Call call) {
    NativeBridge.invokeVoid(496, this, call);
  }

  @Override public void responseBodyEnd(Call call, long byteCount) {
    NativeBridge.invokeVoid(497, this, call, byteCount);
  }

  @Override public void responseBodyStart(Call call) {
    NativeBridge.invokeVoid(498, this, call);
  }

  @Override public void responseHeadersEnd(Call call, Response response) {
    NativeBridge.invokeVoid(499, this, call, response);
  }

  @Override public void responseHeadersStart(Call call) {
    NativeBridge.invokeVoid(500, this, call);
  }

  @Override public void secureConnectEnd(Call call, Handshake handshake) {
    NativeBridge.invokeVoid(501, this, call, handshake);
  }

  @Override public void secureConnectStart(Call call) {
    NativeBridge.invokeVoid(502, this, call);
  }
}
