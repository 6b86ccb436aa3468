// Stand-in for the app's upload server: a loopback HTTP server that keeps the last body received per path.
package com.veldatix.android.upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadServer {
  /** Bodies of the answered requests, by path. */
  public final Map<String, byte[]> received = new ConcurrentHashMap<>();
  /** Every request, failed ones included. */
  public final AtomicInteger requests = new AtomicInteger();
  private final AtomicInteger failures = new AtomicInteger();
  private final HttpServer server;

  public UploadServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  /** The base URL to set as the API_URL property. */
  public String url() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api/";
  }

  /** The next n requests get a 503. */
  public void failNext(int n) {
    failures.set(n);
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body;
    try (InputStream in = exchange.getRequestBody()) {
      body = in.readAllBytes();
    }
    requests.incrementAndGet();
    if (failures.getAndDecrement() > 0) {
      exchange.sendResponseHeaders(503, -1);
    } else {
      received.put(exchange.getRequestURI().getPath(), body);
      exchange.sendResponseHeaders(200, -1);
    }
    exchange.close();
  }
}
